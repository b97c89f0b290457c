/*
 * Sets the toolbar as action bar and links the TabLayout to a ViewPager. Position 0 creates
 * HotAppsFragment and every other position creates TopAppsFragment. setupWithViewPager builds the
 * tabs from the adapter's page titles.
 */
package gifts.helsy.new_adspage2;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

/**
 * The promotion page: a tab of hot apps and a tab of top apps.
 */
public class AdsMainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gift_activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // This one array sets both the page count and the tab labels. A third title would add a
        // page that getItem fills with another TopAppsFragment.
        final String[] titles = {getString(R.string.gift_tab_hot), getString(R.string.gift_tab_top)};
        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new HotAppsFragment() : new TopAppsFragment();
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
    }
}
