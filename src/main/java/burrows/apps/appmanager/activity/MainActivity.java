/*
 * Sets up the main screen: a toolbar whose home button opens a side drawer, a navigation drawer
 * whose picks go to the base class before the drawer closes, a two-tab pager holding the app list
 * and backup fragments, and a banner ad. The ad object is built in onCreate and then driven by the
 * resume, pause and destroy callbacks, so those callbacks rely on onCreate having run first.
 */
package burrows.apps.appmanager.activity;

import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import burrows.apps.appmanager.R;
import burrows.apps.appmanager.fragments.AppFragment;
import burrows.apps.appmanager.fragments.BackupFragment;
import burrows.apps.lib.ads.BannerAds;
import burrows.apps.lib.base.activity.NavigationActivity;
import burrows.apps.lib.base.adapter.FragmentTabAdapter;
import burrows.apps.lib.base.analytics.Logger;
import burrows.apps.lib.base.util.AppUtils;

public class MainActivity extends NavigationActivity implements ViewPager.OnPageChangeListener {
    
    /**
     * Starts as 4 and is overwritten in onCreate with the result of AppUtils.dpToPx, so after
     * creation it holds the converted value given to the tab bar's elevation, not 4.
     */
    private int tabElevation = 4;
    
    /**
     * Kept as a field so the toolbar's home button can open the drawer and a navigation pick can
     * close it.
     */
    private DrawerLayout drawerLayout;
    private BannerAds bannerAds;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        
        tabElevation = AppUtils.dpToPx(this, tabElevation);
        
        // create and add toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar must be installed as the action bar before getSupportActionBar is read
        // below, and the null check covers the case where no action bar is returned.
        setSupportActionBar(toolbar);
        
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            // The menu icon replaces the up arrow; tapping it arrives in onOptionsItemSelected as
            // android.R.id.home, which opens the drawer.
            supportActionBar.setHomeAsUpIndicator(R.drawable.ic_menu);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        
        // create and add side menu
        drawerLayout = findViewById(R.id.drawerlayout);
        NavigationView navigationView = findViewById(R.id.navigationwiew);
        // Item picks come back to this activity's onNavigationItemSelected.
        navigationView.setNavigationItemSelectedListener(this);
        
        // create and add tabs
        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager());
        // Tab 0 lists apps and tab 1 lists backups, with titles taken from string resources.
        adapter.addTab(getString(R.string.title_app_fragment), new AppFragment(), 0);
        adapter.addTab(getString(R.string.title_backup_fragment), new BackupFragment(), 1);
        
        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        
        TabLayout tabLayout = findViewById(R.id.tabs);
        // Linked after the pager has its adapter, so the tab strip can build one tab per page
        // using the adapter's titles.
        tabLayout.setupWithViewPager(viewPager);
        
        ViewCompat.setElevation(tabLayout, tabElevation);
        
        // Bound to the R.id.adview view, so it can only be created after setContentView has
        // inflated the layout.
        bannerAds = new BannerAds();
        bannerAds.create(this, R.id.adview);
        bannerAds.loadAd();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        
        Logger.info("RootChecker - onResume");
        bannerAds.resume();
    }
    
    @Override
    protected void onPause() {
        // The ad is paused before the superclass call, the reverse of onResume, where it resumes
        // after it.
        bannerAds.pause();
        super.onPause();
    }
    
    @Override
    protected void onDestroy() {
        // The ad is released before the superclass finishes destroying the activity.
        bannerAds.destroy();
        super.onDestroy();
    }
    
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // The base class handles the chosen item first; the drawer is then closed, and returning
        // true marks the pick as handled.
        super.onNavigationItemSelected(menuItem);
        drawerLayout.closeDrawers();
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                // Only the home button is handled here; every other item falls through to the
                // superclass.
                drawerLayout.openDrawer(GravityCompat.START);
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }
    
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
    
    @Override
    public void onPageSelected(int position) {
    }
    
    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
