/*
 * Pages a fixed list of fragments, with optional tab titles, through a FragmentPagerAdapter.
 */
package com.lanlatro.epark.aq.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PayFragmentAdapter extends FragmentPagerAdapter{
    private List<Fragment> fragments = new ArrayList<>();
    private String[] titles;

    public PayFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public PayFragmentAdapter(FragmentManager fm , List<Fragment> list ,String[] titles) {
        super(fm);
        // The given fragments are copied into this adapter's own list, so later changes to the
        // caller's list do not change the pages. A null or empty list leaves zero pages.
        if (list != null && list.size() > 0){
            this.fragments.clear();
            this.fragments.addAll(list);
            notifyDataSetChanged();
        }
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
        // Without titles a page is labelled by its index, e.g. "0" for the first. With titles, the
        // array needs at least getCount entries.
        if (titles == null ){
            return String.valueOf(position);
        } else {
            return titles[position];
        }
    }
}
