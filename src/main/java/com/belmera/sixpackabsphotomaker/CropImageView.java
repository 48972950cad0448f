/*
 * Fits the picture into the view with layoutImage, which fills imageRect, and placeFrame then
 * centres the largest frame of the current ratio in it; both rectangles are in view pixels.
 * Touches move or resize the frame inside imageRect, and getCroppedBitmap maps the frame back to
 * picture pixels with the one factor the fit used. The ratio is read through ratio() on every use,
 * so a ratio from setCustomRatio outranks the mode until setCropMode clears it. Nothing is laid
 * out until the view has a size, and onSizeChanged repeats the layout then.
 */
package com.belmera.sixpackabsphotomaker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a picture scaled to fit the view with a crop frame over it. Dragging inside the frame
 * moves it, dragging a corner resizes it, and the frame never leaves the picture.
 */
public class CropImageView extends View {

	/**
	 * Frame shapes. x:y is the frame's ratio; 0:0 leaves it free, and RATIO_FIT_IMAGE follows the
	 * picture's own ratio.
	 */
	public enum CropMode {
		RATIO_FIT_IMAGE(0, 0), RATIO_FREE(0, 0), CIRCLE(1, 1), RATIO_1_1(1, 1), RATIO_3_4(3, 4),
		RATIO_4_3(4, 3), RATIO_16_9(16, 9), RATIO_9_16(9, 16);

		final int x, y;

		CropMode(int x, int y) {
			this.x = x;
			this.y = y;
		}
	}

	public enum RotateDegrees {
		ROTATE_90D(90);

		public final int value;

		RotateDegrees(int value) {
			this.value = value;
		}
	}

	private Bitmap bitmap;
	private CropMode cropMode = CropMode.RATIO_FREE;
	/** Set by setCustomRatio; the ratio of the mode is used while customX is 0. */
	private int customX, customY;
	/** Where the picture is drawn, and the frame, both in view pixels. */
	private final RectF imageRect = new RectF(), frame = new RectF();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	/**
	 * 24 density-independent pixels turned into screen pixels: the reach of a corner grip and the
	 * smallest side a resize leaves.
	 */
	private final float touchRadius = 24 * getResources().getDisplayMetrics().density;
	/** The corner being dragged (0 top left, 1 top right, 2 bottom right, 3 bottom left), -1 for
	 * a move of the whole frame. */
	private int dragCorner;
	private float lastX, lastY;

	public CropImageView(Context context) {
		this(context, null);
	}

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		layoutImage();
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setCropMode(CropMode mode) {
		cropMode = mode;
		// Clearing customX lets ratio() fall back to the mode's own x:y.
		customX = 0;
		placeFrame();
	}

	public void setCustomRatio(int x, int y) {
		// RATIO_FREE keeps the drawn border and the cut rectangular, while the custom ratio,
		// checked first in ratio(), decides the frame's shape.
		cropMode = CropMode.RATIO_FREE;
		customX = x;
		customY = y;
		placeFrame();
	}

	/**
	 * The part of the picture under the frame, in the picture's own pixels; in CIRCLE mode the
	 * pixels outside the circle are transparent. Null while no picture is set.
	 */
	public Bitmap getCroppedBitmap() {
		if (bitmap == null) {
			return null;
		}
		// One factor serves both axes because layoutImage keeps the picture's ratio. Example: a
		// 500×250 picture shown 1000×500 gives 0.5, so a frame starting 312.5 px from imageRect's
		// left starts at column round(156.25) = 156.
		float scale = bitmap.getWidth() / imageRect.width();
		int left = Math.max(0, Math.round((frame.left - imageRect.left) * scale));
		int top = Math.max(0, Math.round((frame.top - imageRect.top) * scale));
		// Clamping to what is left of the picture keeps createBitmap inside it when rounding
		// overshoots, and the minimum of 1 keeps the size from reaching zero.
		int width = Math.max(1, Math.min(bitmap.getWidth() - left, Math.round(frame.width() * scale)));
		int height = Math.max(1, Math.min(bitmap.getHeight() - top, Math.round(frame.height() * scale)));
		Bitmap cropped = Bitmap.createBitmap(bitmap, left, top, width, height);
		if (cropMode != CropMode.CIRCLE) {
			return cropped;
		}
		Bitmap circle = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(circle);
		Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The opaque oval is the mask: SRC_IN then keeps the cropped pixels only where the oval
		// was drawn and leaves the rest transparent.
		canvas.drawOval(new RectF(0, 0, width, height), circlePaint);
		circlePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(cropped, 0, 0, circlePaint);
		return circle;
	}

	/** Width over height of the frame; 0 for a free frame. */
	private float ratio() {
		if (customX > 0) {
			return (float) customX / customY;
		}
		if (cropMode == CropMode.RATIO_FIT_IMAGE) {
			// Needs a picture; placeFrame and the touch path only reach this after checking that
			// one is set.
			return (float) bitmap.getWidth() / bitmap.getHeight();
		}
		return cropMode.y == 0 ? 0 : (float) cropMode.x / cropMode.y;
	}

	/** Scales the picture to fit the view, centred, and places the frame anew. */
	private void layoutImage() {
		// Before the first measure the view has no size, so this only redraws; onSizeChanged runs
		// it again once a size exists.
		if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
			invalidate();
			return;
		}
		// The smaller factor fits the whole picture: a 500×250 picture in a 1000×800 view gives
		// min(2, 3.2) = 2, drawn 1000×500 with its top at 150.
		float scale = Math.min((float) getWidth() / bitmap.getWidth(),
				(float) getHeight() / bitmap.getHeight());
		float width = bitmap.getWidth() * scale, height = bitmap.getHeight() * scale;
		imageRect.set((getWidth() - width) / 2, (getHeight() - height) / 2,
				(getWidth() + width) / 2, (getHeight() + height) / 2);
		placeFrame();
	}

	/** The largest centred frame of the current ratio inside the picture. */
	private void placeFrame() {
		if (bitmap == null) {
			return;
		}
		float ratio = ratio();
		float width = imageRect.width(), height = imageRect.height();
		// Keeps the full width unless that makes the frame too tall, then derives height from
		// width. Example: ratio 0.75 on a 1000×500 imageRect gives width min(1000, 375) = 375 and
		// height 500.
		if (ratio > 0) {
			width = Math.min(width, height * ratio);
			height = width / ratio;
		}
		frame.set(imageRect.centerX() - width / 2, imageRect.centerY() - height / 2,
				imageRect.centerX() + width / 2, imageRect.centerY() + height / 2);
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		layoutImage();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap == null || imageRect.isEmpty()) {
			return;
		}
		paint.setStyle(Paint.Style.FILL);
		canvas.drawBitmap(bitmap, null, imageRect, paint);
		Path outside = new Path();
		// Even-odd filling of the picture rectangle plus the frame shape darkens only the area
		// outside the frame, leaving its inside clear.
		outside.setFillType(Path.FillType.EVEN_ODD);
		outside.addRect(imageRect, Path.Direction.CW);
		Path border = new Path();
		if (cropMode == CropMode.CIRCLE) {
			border.addOval(frame, Path.Direction.CW);
		} else {
			border.addRect(frame, Path.Direction.CW);
		}
		outside.addPath(border);
		paint.setColor(0xAA000000);
		canvas.drawPath(outside, paint);
		paint.setColor(0xFFFFFFFF);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3);
		canvas.drawPath(border, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (bitmap == null) {
			return false;
		}
		float x = event.getX(), y = event.getY();
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				float[] corners = { frame.left, frame.top, frame.right, frame.top, frame.right,
						frame.bottom, frame.left, frame.bottom };
				// -2 marks a touch that hit neither a corner nor the frame.
				dragCorner = -2;
				// Corners are tested before the inside, so a grip just inside the frame resizes
				// rather than moves; where grips overlap on a small frame, the highest index wins.
				for (int i = 0; i < 4; i++) {
					if (Math.hypot(x - corners[2 * i], y - corners[2 * i + 1]) <= touchRadius) {
						dragCorner = i;
					}
				}
				if (dragCorner == -2 && frame.contains(x, y)) {
					dragCorner = -1;
				}
				lastX = x;
				lastY = y;
				// Declining the down event means no further events of this gesture arrive, so
				// touches off the frame do nothing.
				return dragCorner != -2;
			case MotionEvent.ACTION_MOVE:
				if (dragCorner == -1) {
					// Each offset is clamped to the room left up to the picture's edge: with 10 px
					// to spare on the left, a 30 px drag left moves the frame only 10.
					frame.offset(clamp(x - lastX, imageRect.left - frame.left, imageRect.right - frame.right),
							clamp(y - lastY, imageRect.top - frame.top, imageRect.bottom - frame.bottom));
				} else if (dragCorner >= 0) {
					resize(x, y);
				}
				// Storing the position after every move makes each step relative to the previous
				// event, not to where the finger went down.
				lastX = x;
				lastY = y;
				invalidate();
				return true;
			default:
				return true;
		}
	}

	/** Moves the dragged corner towards (x, y), the opposite corner staying where it is. */
	private void resize(float x, float y) {
		// Corners 1 and 2 lie on the right and 2 and 3 at the bottom; the fixed anchor is the
		// diagonally opposite corner.
		boolean right = dragCorner == 1 || dragCorner == 2, bottom = dragCorner >= 2;
		float anchorX = right ? frame.left : frame.right, anchorY = bottom ? frame.top : frame.bottom;
		float maxWidth = right ? imageRect.right - anchorX : anchorX - imageRect.left;
		float maxHeight = bottom ? imageRect.bottom - anchorY : anchorY - imageRect.top;
		// The finger's distance from the anchor, held between touchRadius and the room up to the
		// picture's edge on that side.
		float width = clamp(right ? x - anchorX : anchorX - x, touchRadius, maxWidth);
		float height = clamp(bottom ? y - anchorY : anchorY - y, touchRadius, maxHeight);
		float ratio = ratio();
		if (ratio > 0) {
			// With a fixed ratio the frame takes the smaller size that both limits allow: at ratio
			// 1, width 300 and height 200 become 200×200, so both still fit.
			width = Math.min(width, height * ratio);
			height = width / ratio;
		}
		frame.set(right ? anchorX : anchorX - width, bottom ? anchorY : anchorY - height,
				right ? anchorX + width : anchorX, bottom ? anchorY + height : anchorY);
	}

	private static float clamp(float value, float min, float max) {
		return Math.max(min, Math.min(max, value));
	}
}
