/*
 * Drags the view it is attached to. It uses raw screen coordinates because they do not shift as
 * the view itself moves. The last position is stored on every event, so the down event sets the
 * start and each move applies only the change since the previous event.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the view it is set on by the finger's movement.
 */
public class MoveTouchListener implements View.OnTouchListener {

	private float lastX, lastY;

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
			view.setX(view.getX() + event.getRawX() - lastX);
			view.setY(view.getY() + event.getRawY() - lastY);
		}
		lastX = event.getRawX();
		lastY = event.getRawY();
		// Consuming the down event is what makes the following move events arrive.
		return true;
	}
}
