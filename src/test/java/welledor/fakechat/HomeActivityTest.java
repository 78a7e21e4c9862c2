/*
 * Checks the home screen under Robolectric: the toolbar title, the three tabs with the pages they
 * switch the pager to, and the toolbar's privacy item. That item must start the web view screen,
 * which loads the policy link. Its client keeps http and https links in the page and hands mailto
 * links to another app through a VIEW intent. When no app can take such a link, the screen stays
 * open.
 */
package welledor.fakechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void showsTitleAndTabsInOrderWithChatsFirst() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        assertEquals("WhatsApp", ((Toolbar) home.findViewById(R.id.toolbar)).getTitle());
        TabLayout tabs = home.findViewById(R.id.ltrTabs);
        // Tab order is fixed as Chats, Status, Calls, and Chats is selected at start.
        assertEquals(3, tabs.getTabCount());
        assertEquals("Chats", tabs.getTabAt(0).getText());
        assertEquals("Status", tabs.getTabAt(1).getText());
        assertEquals("Calls", tabs.getTabAt(2).getText());
        assertEquals(0, tabs.getSelectedTabPosition());

        ViewPager pager = home.findViewById(R.id.viewpager);
        tabs.getTabAt(1).select();
        // Idling the main looper runs posted work, so the pager and its fragments catch up before
        // the checks.
        ShadowLooper.idleMainLooper();
        assertEquals(1, pager.getCurrentItem());
        // Asks the adapter for the fragment at position 1; that page's whole view is expected to
        // be a single TextView.
        assertEquals("No status updates yet", ((TextView) ((StatusTabFragment) pager.getAdapter().instantiateItem(pager, 1)).getView()).getText());
        tabs.getTabAt(2).select();
        ShadowLooper.idleMainLooper();
        assertEquals(2, pager.getCurrentItem());
        assertEquals("No calls yet", ((TextView) ((CallsFragment) pager.getAdapter().instantiateItem(pager, 2)).getView()).getText());
    }

    @Test
    public void privacyItemOpensThePolicyInTheWebView() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        assertEquals("Privacy policy", toolbar.getMenu().getItem(0).getTitle());
        // Fires the first menu item as a tap would; it must start WebviewActivity.
        toolbar.getMenu().performIdentifierAction(toolbar.getMenu().getItem(0).getItemId(), 0);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), started.getComponent().getClassName());

        WebviewActivity web = Robolectric.buildActivity(WebviewActivity.class, started).setup().get();
        WebView view = web.findViewById(R.id.wvPrivacyPolicy);
        ShadowWebView shadow = shadowOf(view);
        // The policy link is loaded as soon as the screen is set up.
        assertEquals(Welledor.Privacy_Link, shadow.getLastLoadedUrl());
        // Returning false leaves web links to load inside the WebView.
        assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(view, "https://example.org/terms"));
        assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(view, "http://example.org/"));
        // Returning true means the client takes the mailto link itself and sends it out as an
        // ACTION_VIEW intent.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(view, "mailto:team@example.org"));
        Intent mail = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals(Uri.parse("mailto:team@example.org"), mail.getData());
        // With no app for the link, the page stays open.
        shadowOf(web.getApplication()).checkActivities(true);
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(view, "mailto:team@example.org"));
        assertFalse(web.isFinishing());
    }
}
