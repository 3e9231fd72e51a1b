/*
 * Hosts a tab strip above a ViewPager of child fragments. onCreateContentView inflates the shared
 * layout and keeps the status bar text view, and onViewCreated then finds the tab indicator and
 * the pager. Both of those must exist before either setPageAdapter overload runs. Each overload
 * builds an adapter on the child fragment manager, binds the indicator to the pager and turns tab
 * taps into page changes.
 */
package foundation.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.common.library.R;

import foundation.adapter.BaseFragmentAdapter;
import foundation.util.ArrayUtils;
import foundation.widget.tabpagerindictor.TabPageIndicator;

import java.util.ArrayList;

public abstract class BaseNavPagerFragment extends BaseFragment {
    public TabPageIndicator tabPageIndicator;
    private TextView statusBarTv;
    protected ViewPager viewPager;
    protected abstract String[] getTitles();
    @Override
    protected View onCreateContentView() {
        View view = inflateContentView(R.layout.fragment_base_nav_pager);
        statusBarTv = (TextView) view.findViewById(R.id.statusBarTv);
        return view;
    }
    protected BaseFragmentAdapter pageAdapter;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void setPageAdapter(ArrayList<Fragment> fragmentClasses, String[] titles) {
        // Turns the title array into a list and then does the same work as the list overload
        // below.
        pageAdapter = new BaseFragmentAdapter(getChildFragmentManager(), fragmentClasses, ArrayUtils.getStringList(titles));
        viewPager.setAdapter(pageAdapter);
        // The indicator is bound only after setAdapter, so it gets a pager that already has its
        // pages.
        tabPageIndicator.setViewPager(viewPager);
        tabPageIndicator.setIndicatorMode(getIndicatorMode());
        tabPageIndicator.setOnTabClickListener(new TabPageIndicator.OnTabClickListener() {

            @Override
            public void onClick(int index) {
                // The index of the tapped tab is used directly as the pager's page index.
                viewPager.setCurrentItem(index);
            }
        });

    }

    /**
     * Subclasses override this to change how tabs are laid out. Both setPageAdapter overloads read
     * it each time they run.
     */
    protected TabPageIndicator.IndicatorMode getIndicatorMode() {
        return TabPageIndicator.IndicatorMode.MODE_WEIGHT_NOEXPAND_SAME;

    }

    public void setPageAdapter(ArrayList<Fragment> fragmentClasses,
                               ArrayList<String> titles) {
        // Replaces any earlier adapter, so calling this again rebuilds the pages on the same child
        // fragment manager.
        pageAdapter = new BaseFragmentAdapter(getChildFragmentManager(),fragmentClasses,titles);
        viewPager.setAdapter(pageAdapter);
        tabPageIndicator.setViewPager(viewPager);
        tabPageIndicator.setIndicatorMode(getIndicatorMode());
        tabPageIndicator.setOnTabClickListener(new TabPageIndicator.OnTabClickListener() {

            @Override
            public void onClick(int index) {
                viewPager.setCurrentItem(index);
            }

        });

    }

    protected abstract ArrayList<Fragment> fragmentClasses();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabPageIndicator = view.findViewById(R.id.tabs);
        viewPager = view.findViewById(R.id.viewPager);
    }

    public void showStatusBar() {
        // Needs onCreateContentView to have run first. Nothing here hides the view again.
        statusBarTv.setVisibility(View.VISIBLE);
    }
}
