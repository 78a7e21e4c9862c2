/*
 * Checks that BadgeUtils sets a badge's drawable callback on attach and clears it on detach, and
 * that setRectFromCenter truncates its edges toward zero.
 */
package badge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.badge.BadgeDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import welledor.fakechat.R;

@RunWith(RobolectricTestRunner.class)
public class BadgeUtilsTest {

    @Test
    public void badgeWithoutCustomParentGoesOnTheAnchorsOverlay() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        BadgeDrawable badge = BadgeDrawable.create(context);
        View anchor = new View(context);
        new FrameLayout(context).addView(anchor);
        anchor.layout(0, 0, 40, 20);

        BadgeUtils.attachBadge(badge, anchor, null);
        assertNotNull(badge.getCallback());
        BadgeUtils.detachBadge(badge, anchor);
        assertNull(badge.getCallback());
    }

    @Test
    public void setRectFromCenterTruncatesTowardZero() {
        Rect rect = new Rect();
        // The edges are 10.6 ± 2.5 and -10.6 ± 2.5. So 8.1, -13.1, 13.1 and -8.1 become 8, -13, 13
        // and -8, with -13.1 turning into -13 rather than the floor, -14.
        BadgeUtils.setRectFromCenter(rect, 10.6f, -10.6f, 2.5f, 2.5f);
        assertEquals(new Rect(8, -13, 13, -8), rect);
    }
}
