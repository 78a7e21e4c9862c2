package material;

import welledor.fakechat.R;

/**
 * Layouts used by layout.circular.CircularLayout.
 */
public final class Layouts {
    /** Holds the center view, Ids.circleCenter. */
    public static final int circularLayout = R.layout.circular_layout;
}
