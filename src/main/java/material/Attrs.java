package material;

import welledor.fakechat.R;

/**
 * Theme attributes read by theme.ThemeOverlays.
 */
public final class Attrs {
    public static final int themeOverlay = R.attr.themeOverlay;
    public static final int defaultTheme = R.attr.defaultTheme;
}
