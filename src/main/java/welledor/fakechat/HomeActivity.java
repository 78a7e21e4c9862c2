/*
 * Builds the main screen: a toolbar with a title, a three-tab pager holding the chat, status and
 * call fragments, and a menu item that opens WebviewActivity. onCreate must call bind before
 * setUpToolbar and setUpViewPager, because both use the views it finds.
 */
package welledor.fakechat;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class HomeActivity extends AppCompatActivity{

    private LinearLayout ltrContainer;
    private TabLayout ltrTabLayout;
    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private Toolbar toolbar;
    private void bind() {

         viewPager = findViewById(R.id.viewpager);
         ltrTabLayout = findViewById(R.id.ltrTabs);
         ltrContainer = findViewById(R.id.ltrContainer);
         toolbar = findViewById(R.id.toolbar);
    }

    private void setUpToolbar()
    {
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle(getString(R.string.whats_app));
    }

    private void setUpViewPager(){
        pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        // The tab layout is linked to the pager here; its tabs take their titles from the page
        // titles given to addFragment.
        ltrTabLayout.setupWithViewPager(viewPager);
        ltrTabLayout.setSelectedTabIndicatorColor(Color.WHITE);

        // All three fragments are added before setAdapter, so the pager sees every page when the
        // adapter is attached.
        pagerAdapter.addFragment(new ChatsTabFragment(), getString(R.string.chats));
        pagerAdapter.addFragment(new StatusTabFragment(), getString(R.string.status));
        pagerAdapter.addFragment(new CallsFragment(), getString(R.string.calls));

        viewPager.setAdapter(pagerAdapter);
        // Opens on the chats tab.
        viewPager.setCurrentItem(0);


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        bind();
        setUpToolbar();
        setUpViewPager();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item starts its intent when it is picked.
        menu.add(R.string.privacy_policy).setIntent(new Intent(this, WebviewActivity.class));
        // Returning true lets the menu be shown.
        return true;
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }
}
