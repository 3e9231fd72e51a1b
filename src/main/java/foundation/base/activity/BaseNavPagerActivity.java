/*
 * Builds a swipeable pager screen with a tab indicator above it, whose pages and tab labels come
 * from the subclass. onCreate finds the views in the inflated layout, records one title per page
 * in the adapter and attaches the adapter to the ViewPager. It then links the indicator to the
 * pager and opens the starting page. The adapter reads its pages and page count straight from
 * fragmentClasses() on every call, so that list and getTitles() must stay in step by position.
 */
package foundation.base.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.library.R;

import foundation.widget.tabpagerindictor.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 带有导航栏的viewPager
 */
public abstract class BaseNavPagerActivity extends BaseActivity {
	protected TabPageIndicator tabPageIndicator;
	protected ViewPager viewPager;
	protected View view_line;
	protected TextView tv_calendar;
	protected RelativeLayout ll_calendar;
	 
	/**
	 * Created in onCreate; its titles list is filled there in the same order as the page list.
	 */
	private PageAdapter pageAdapter;
	
	@Override
	protected View onCreateContentView() {
		return inflateContentView(R.layout.fragment_base_nav_pager);
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tabPageIndicator = (TabPageIndicator) findViewById(R.id.tabs);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		view_line =  findViewById(R.id.view_line);
		tv_calendar=(TextView) findViewById(R.id.tv_calendar);
		ll_calendar=(RelativeLayout) findViewById(R.id.ll_calendar);
		
		pageAdapter = new PageAdapter(getSupportFragmentManager());
		
		String[] titles = getTitles();

		
		// The loop runs over the titles, so fragmentClasses() must hold at least titles.length
		// entries or get(i) throws IndexOutOfBoundsException.
		for (int i = 0; i < titles.length; i++) {
			pageAdapter.addFragment((Fragment) fragmentClasses().get(i), titles[i]);
		}
		
		// The adapter is set before the indicator is linked so the indicator can read the page
		// count and titles from it.
		viewPager.setAdapter(pageAdapter);
		tabPageIndicator.setViewPager(viewPager);
		tabPageIndicator.setIndicatorMode(getIndicatorMode());
		// Tapping tab n moves the pager to page n, and the page index and tab index are the same
		// number.
		tabPageIndicator.setOnTabClickListener(new TabPageIndicator.OnTabClickListener() {


			@Override
			public void onClick(int index) {
				viewPager.setCurrentItem(index);
			}
		});
		// Runs after the adapter is attached so the chosen index can be applied; the default of 0
		// opens the first page.
		viewPager.setCurrentItem(setCurrentPosition());
	}
	
	/**
	 * Hook for subclasses to pick the tab layout mode; the default is MODE_WEIGHT_NOEXPAND_SAME.
	 */
	protected TabPageIndicator.IndicatorMode getIndicatorMode() {
		return TabPageIndicator.IndicatorMode.MODE_WEIGHT_NOEXPAND_SAME;
	}

	/**
	 * 设置默认的当前导航
	 */
	protected int setCurrentPosition() {
		return 0;
	}

	
	/**
	 * This list is read by position in getItem() and sized in getCount().
	 */
	protected abstract ArrayList<Fragment> fragmentClasses();
	
	protected abstract String[] getTitles();
	
	
	protected class PageAdapter extends FragmentStatePagerAdapter {
        private List<CharSequence> titles = new ArrayList<CharSequence>();
        
		public PageAdapter(FragmentManager fm) {
			super(fm);
		}
		
		
		/**
		 * Only the title is stored; the fragment shown at that position is taken from
		 * fragmentClasses() in getItem.
		 */
		public void addFragment(Fragment fragment, CharSequence title){
			titles.add(title);
		}

		@Override
		public Fragment getItem(int position) {
			return (Fragment)fragmentClasses().get(position);
		}
		
		@Override
		public int getCount() {
			return fragmentClasses().size();
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			// Titles are stored here in insertion order, apart from the fragments, so the i-th
			// title labels the i-th entry of fragmentClasses().
			return titles.get(position);
		}
	
	}
}
