package material;

import welledor.fakechat.R;

/**
 * Styleables read by layout.circular.CircularLayout.
 */
public final class Styleables {
    public static final int[] circularLayout = R.styleable.CircularLayout;
    /** The radius of the circle, a dimension. */
    public static final int circularLayoutRadius = R.styleable.CircularLayout_radius;
}
