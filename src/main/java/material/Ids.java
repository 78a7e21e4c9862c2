package material;

import welledor.fakechat.R;

/**
 * View ids used by layout.circular.CircularLayout.
 */
public final class Ids {
    /** The view that the circled children are placed around. */
    public static final int circleCenter = R.id.circleCenter;
}
