/*
 * Checks how ThemeOverlays.wrapWithTheme builds a themed context from view attributes, and when it
 * hands back the context it was given. Also checks which attribute getThemeOverlayId reads when
 * two theme attributes are set.
 */
package theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import welledor.fakechat.R;

@RunWith(RobolectricTestRunner.class)
public class ThemeOverlaysTest {

    @Test
    public void wrapsInTheDefaultThemeWithTheOverlayForcedOnTop() {
        Context context = RuntimeEnvironment.getApplication();
        AttributeSet set = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.materialThemeOverlay, "@style/AppTheme")
                .addAttribute(R.attr.theme, "@style/ThemeOverlay.MaterialComponents.Dark")
                .build();
        Context wrapped = ThemeOverlays.wrapWithTheme(context, set, 0, 0);
        // The materialThemeOverlay value, AppTheme here, becomes the wrapper's theme resource.
        assertEquals(R.style.AppTheme, ((ContextThemeWrapper) wrapped).getThemeResId());
        TypedValue light = new TypedValue();
        wrapped.getTheme().resolveAttribute(R.attr.isLightTheme, light, true);
        // isLightTheme resolves to 0 because the Dark overlay from the theme attribute is applied
        // over AppTheme.
        assertEquals(0, light.data);
        // A context that already carries the default theme is kept.
        assertSame(wrapped, ThemeOverlays.wrapWithTheme(wrapped, set, 0, 0));
    }

    @Test
    public void withoutADefaultThemeTheContextIsKeptAndAndroidThemeWinsOverTheOverlay() {
        Context context = RuntimeEnvironment.getApplication();
        // Without an attribute set, the same context object comes back.
        assertSame(context, ThemeOverlays.wrapWithTheme(context, null, 0, 0));
        AttributeSet both = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.theme, "@style/AppTheme")
                .addAttribute(R.attr.theme, "@style/ThemeOverlay.MaterialComponents.Dark")
                .build();
        // With both android:theme and the app's theme attribute set, the overlay id is
        // android:theme's AppTheme.
        assertEquals(R.style.AppTheme, ThemeOverlays.getThemeOverlayId(context, both));
    }
}
