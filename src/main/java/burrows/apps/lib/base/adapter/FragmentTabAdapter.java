/*
 * Pager adapter backed by two parallel lists, one of titles and one of fragments, which addTab
 * fills and the pager reads by position.
 */
package burrows.apps.lib.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of titled fragments, one tab each, in the positions they are added at.
 */
public class FragmentTabAdapter extends FragmentPagerAdapter {

    private final List<String> titles = new ArrayList<String>();
    private final List<Fragment> fragments = new ArrayList<Fragment>();

    public FragmentTabAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public void addTab(String title, Fragment fragment, int position) {
        // Both lists insert at the same index so they stay aligned. An index beyond the current
        // count throws, and existing tabs at or after that index shift right.
        titles.add(position, title);
        fragments.add(position, fragment);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
