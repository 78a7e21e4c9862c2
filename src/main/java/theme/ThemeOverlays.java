/*
 * Builds a themed Context for a view: wrapWithTheme resolves a materialThemeOverlay style, wraps
 * the context in it, then applies the view's own theme attribute on top.
 */
package theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

/**
 * 根据属性为 Context 包装主题并叠加主题覆盖样式的工具类。
 */
public class ThemeOverlays {
    public static final int[] THEME_OVERLAY_ATTRS = new int[]{android.R.attr.theme, R.attr.theme};
    public static final int[] STYLE_ATTRS = new int[]{R.attr.materialThemeOverlay};

    /**
     * 优先读取 android:theme，未设置时回退到主题覆盖属性。
     */
    @StyleRes
    public static int getThemeOverlayId(@NonNull Context context, AttributeSet attributeSet){
        TypedArray a = context.obtainStyledAttributes(attributeSet,THEME_OVERLAY_ATTRS);
        int android = a.getResourceId(0,0);
        int material = a.getResourceId(1,0);
        a.recycle();
        // A resource id of 0 means unset, so android:theme wins and the library theme attribute is
        // the fallback; for example 0 and X give X.
        return android == 0 ? material : android;
    }

    @StyleRes
    public static int getDefaultStyleId(@NonNull Context context, @Nullable AttributeSet set, @AttrRes int def, @StyleRes int styleId){
        // The overlay id comes from the attribute set first, then the style named by def, then
        // styleId.
        TypedArray a = context.obtainStyledAttributes(set,STYLE_ATTRS,def,styleId);
        int id = a.getResourceId(0,0);
        a.recycle();
        return id;
    }

    @NonNull
    public static Context wrapWithTheme(
            @NonNull Context context,
            @Nullable AttributeSet set,
            @AttrRes int def,
            @StyleRes int styleId) {
        int defaultStyleId = getDefaultStyleId(context, set, def, styleId);
        boolean wrapped = context instanceof ContextThemeWrapper
                && ((ContextThemeWrapper) context).getThemeResId() == defaultStyleId;
        // Nothing is wrapped when no overlay resolves or the context is already a wrapper on that
        // same theme.
        if (defaultStyleId == 0 || wrapped) {
            return context;
        }
        Context wrappedContext = new ContextThemeWrapper(context, defaultStyleId);
        int themeOverlay = getThemeOverlayId(context, set);
        if (themeOverlay != 0) {
            // Applied with force true after the overlay, so the view's theme attribute overrides
            // the overlay's values.
            wrappedContext.getTheme().applyStyle(themeOverlay, true);
        }
        return wrappedContext;
    }
}
