package unnamed;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * The "more apps" grid's item animator: the default fades and moves.
 */
public class ListItemAnimator extends DefaultItemAnimator {
}
