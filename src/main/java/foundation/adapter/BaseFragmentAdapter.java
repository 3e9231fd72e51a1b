/*
 * Supplies pages from a list of fragments and titles from a parallel list of strings.
 */
package foundation.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Fragment 页面 adapter，第 i 个标题对应第 i 个页面
 */
public class BaseFragmentAdapter extends FragmentPagerAdapter {
    private final ArrayList<Fragment> fragments;
    private final ArrayList<String> titles;

    public BaseFragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<String> titles) {
        super(fm);
        // The lists are stored as given, so later changes by the caller show up here.
        this.fragments = fragments;
        this.titles = titles;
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
        // A missing titles list, or one shorter than the pages, yields no title instead of an
        // exception.
        return titles != null && position < titles.size() ? titles.get(position) : null;
    }
}
