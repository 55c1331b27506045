/*
 * Supplies the dashboard's pages, one fragment per title; the page count and the tab text both
 * come from the titles array.
 */
package zenvenex.grplinkforwhatsapp.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import zenvenex.grplinkforwhatsapp.fragments.GroupTypeFragment;
import zenvenex.grplinkforwhatsapp.fragments.ListFragment;

/**
 * Page 0 is the latest groups, page 1 the group types; the titles come in that order.
 */
public class DashboardPagerAdapter extends FragmentPagerAdapter {
    private String[] titles;

    public DashboardPagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Every position other than 0 yields a GroupTypeFragment, so a third title would add
        // another group-type page. FragmentPagerAdapter calls this only when it holds no fragment
        // for the position yet.
        return position == 0 ? new ListFragment() : new GroupTypeFragment();
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
