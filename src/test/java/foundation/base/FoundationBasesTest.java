/*
 * Robolectric tests that subclass each base activity and fragment of the library the way an app
 * screen would, build it through its full lifecycle, and check what the user then sees. Each
 * subclass supplies only the hooks its base asks for: page fragments, titles, tab views, list
 * loading and row binding. The pages are PageA and PageB, whose views show their class names, so
 * Ui.texts can tell which page is on screen. After each action the main looper is idled before
 * asserting. List tests record the page number of each load and answer it with setListData, as a
 * server reply would.
 */
package foundation.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.library.R;
import com.lanlatro.epark.aq.AppTest;
import com.lanlatro.epark.aq.Ui;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import foundation.base.activity.BaseActivity;
import foundation.base.activity.BaseNavPagerActivity;
import foundation.base.activity.BaseParentActiity;
import foundation.base.activity.TabBarFragmentActivity;
import foundation.base.activity.TabFragmentActivity;
import foundation.base.activity.refresh.RefreshRecyclerViewActivity;
import foundation.base.fragment.BaseFragment;
import foundation.base.fragment.BaseNavPagerFragment;
import foundation.base.fragment.BaseParentFragment;
import foundation.base.fragment.RecycleViewFragment;
import foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The library's bases that no screen extends, each extended here as a caller would. */
public class FoundationBasesTest extends AppTest {

    /** A page that shows its class name. */
    public static class PageA extends BaseFragment {
        /**
         * getClass() gives the runtime class, so a PageB instance shows "PageB" even though it
         * inherits this method; that text is how every test tells the two pages apart.
         */
        @Override
        protected View onCreateContentView() {
            TextView text = new TextView(getActivity());
            text.setText(getClass().getSimpleName());
            return text;
        }
    }

    /**
     * Adds nothing, so it differs from PageA only by class name, and therefore only by the text it
     * shows.
     */
    public static class PageB extends PageA {
    }

    /**
     * Builds a new mutable list on each call, with PageA at index 0 and PageB at index 1; the
     * selection indexes asserted below refer to that order.
     */
    private static ArrayList<Class<? extends BaseFragment>> pageClasses() {
        return new ArrayList<Class<? extends BaseFragment>>(Arrays.asList(PageA.class, PageB.class));
    }

    private static TextView text(Activity activity, String value) {
        TextView text = new TextView(activity);
        text.setText(value);
        return text;
    }

    /**
     * Runs every task queued on the main looper, such as committed fragment transactions and
     * posted page changes; an assertion made before this can still see the previous screen.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger drag on the view from one height to another. */
    private static void drag(View view, float fromY, float toY) {
        // All three events share the down time t, so they form one gesture: the move comes 50 ms
        // later and the up 10 ms after that, all at x 10. Going from y 400 to 100 moves the finger
        // up, which the list tests use at the bottom of a list to load more. Going from 100 to 400
        // moves it down, which they use at the top to refresh.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 10, toY, 0));
        idle();
    }

    /**
     * rows("a", 3) gives a0, a1 and a2; the prefix shows which load a row came from.
     */
    private static List<String> rows(String prefix, int count) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            rows.add(prefix + i);
        }
        return rows;
    }

    // ---- BaseNavPagerActivity

    public static class NavPagerActivity extends BaseNavPagerActivity {
        /**
         * The page instances are created with the activity and kept in this field, so the test can
         * check that these same objects reached the fragment manager.
         */
        private final ArrayList<Fragment> pages = new ArrayList<Fragment>(Arrays.asList(new PageA(), new PageB()));

        @Override
        protected ArrayList<Fragment> fragmentClasses() {
            return pages;
        }

        @Override
        protected String[] getTitles() {
            return new String[]{"甲", "乙"};
        }

        @Override
        protected int setCurrentPosition() {
            // Asks the base to open on index 1. The test expects pager item 1 and the second tab
            // selected straight after setup.
            return 1;
        }
    }

    @Test
    public void navPagerActivityOpensOnItsPageAndFollowsTabs() {
        NavPagerActivity activity = Robolectric.buildActivity(NavPagerActivity.class).setup().get();
        idle();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // The indicator's first child holds one TextView per title, in title order.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("乙", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertTrue(tabs.getChildAt(1).isSelected());
        // The selected tab's colour is kept so the test can check that selection moves the colour
        // as well as the selected flag.
        int current = ((TextView) tabs.getChildAt(1)).getCurrentTextColor();
        assertNotEquals(current, ((TextView) tabs.getChildAt(0)).getCurrentTextColor());

        // Tapping tab 0 must move the pager to page 0 and pass the kept colour to that tab, while
        // tab 1 loses it.
        tabs.getChildAt(0).performClick();
        idle();
        assertEquals(0, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(0).isSelected());
        assertEquals(current, ((TextView) tabs.getChildAt(0)).getCurrentTextColor());
        assertNotEquals(current, ((TextView) tabs.getChildAt(1)).getCurrentTextColor());
        // The shown page must be the very instance this activity supplied, now registered with its
        // fragment manager.
        assertTrue(activity.getSupportFragmentManager().getFragments().contains(activity.pages.get(0)));
    }

    // ---- BaseParentActiity

    public static class ParentActivity extends BaseParentActiity {
        /**
         * Records each index passed to the selection hook, in call order.
         */
        final List<Integer> selected = new ArrayList<>();

        @Override
        protected void onNavbarPageIndexSelected(int index) {
            selected.add(index);
        }

        @Override
        protected ArrayList<Class<? extends BaseFragment>> fragmentClasses() {
            return pageClasses();
        }
    }

    @Test
    public void parentActivityShowsOnlyTheSelectedPage() {
        ParentActivity activity = Robolectric.buildActivity(ParentActivity.class).setup().get();
        idle();
        assertTrue(Ui.texts(activity).contains("PageA"));
        // Setup alone selects page 0 and calls the hook once.
        assertEquals(Arrays.asList(0), activity.selected);

        activity.selectPage(1);
        idle();
        assertTrue(Ui.texts(activity).contains("PageB"));
        assertFalse(Ui.texts(activity).contains("PageA"));
        assertEquals(1, activity.getSelectedPage());

        // The hook list afterwards is [0, 1], so this two-argument call with false switches the
        // page without calling the hook again.
        activity.selectPage(0, false);
        idle();
        assertTrue(Ui.texts(activity).contains("PageA"));
        assertFalse(Ui.texts(activity).contains("PageB"));
        assertEquals(Arrays.asList(0, 1), activity.selected);
        // Switching back to PageA does not add a third fragment; each page is registered once.
        assertEquals(2, activity.getSupportFragmentManager().getFragments().size());
    }

    // ---- TabBarFragmentActivity

    public static class TabBarActivity extends TabBarFragmentActivity {
        final List<Integer> selected = new ArrayList<>();

        @Override
        protected TabBar onCreateTabBar() {
            // The bar's children are its tabs, and their order gives the index passed to
            // onTabBarIndexSelected.
            TabBar bar = new TabBar(this);
            bar.addView(text(this, "甲"));
            bar.addView(text(this, "乙"));
            return bar;
        }

        @Override
        protected void onTabBarIndexSelected(int index) {
            selected.add(index);
        }

        @Override
        protected ArrayList<Class<? extends Fragment>> fragmentClasses() {
            // Copies the pages into a list of the wider Fragment type that this base declares.
            return new ArrayList<Class<? extends Fragment>>(pageClasses());
        }
    }

    @Test
    public void tabBarActivitySwitchesPageOnTabTap() {
        TabBarActivity activity = Robolectric.buildActivity(TabBarActivity.class).setup().get();
        idle();
        assertTrue(Ui.texts(activity).contains("PageA"));

        ((ViewGroup) activity.findViewById(102)).getChildAt(1).performClick();
        idle();
        // The tap swaps the shown page, and the hook sees the setup selection 0 followed by the
        // tapped index 1.
        assertTrue(Ui.texts(activity).contains("PageB"));
        assertFalse(Ui.texts(activity).contains("PageA"));
        assertEquals(Arrays.asList(0, 1), activity.selected);
    }

    // ---- TabFragmentActivity

    public static class TabActivity extends TabFragmentActivity {
        @Override
        protected ArrayList<Class<? extends BaseFragment>> fragmentClasses() {
            return pageClasses();
        }

        @Override
        protected View getTabItemView(int index) {
            // Each tab view shows the title at the same index as its tab.
            return text(this, tabTitles()[index]);
        }

        @Override
        protected int[] tabIcons() {
            // An empty array; these tabs are drawn only from their titles.
            return new int[0];
        }

        @Override
        protected String[] tabTitles() {
            return new String[]{"甲", "乙"};
        }
    }

    @Test
    public void tabActivitySwitchesPageOnTabTap() {
        TabActivity activity = Robolectric.buildActivity(TabActivity.class).setup().get();
        idle();
        assertTrue(Ui.texts(activity).contains("PageA"));

        FragmentTabHost tabHost = activity.findViewById(android.R.id.tabhost);
        // What a tap on the second tab does (Robolectric's TabHost keeps no TabWidget to tap).
        tabHost.setCurrentTab(1);
        idle();
        // Each tab is tagged with its title, so tab 1 carries the tag "乙".
        assertEquals("乙", tabHost.getCurrentTabTag());
        assertTrue(Ui.texts(activity).contains("PageB"));
        assertFalse(Ui.texts(activity).contains("PageA"));
    }

    // ---- RefreshRecyclerViewActivity

    public static class ListActivity extends RefreshRecyclerViewActivity<String> {
        /**
         * Records kPage, read from the base at the moment it asks for a load, so each entry is the
         * page number that load requested.
         */
        final List<Integer> asked = new ArrayList<>();

        @Override
        public void loadListData() {
            asked.add(kPage);
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(int viewType) {
            return new RecyclerView.ViewHolder(new TextView(this)) {
            };
        }

        @Override
        public void BindViewHolder(RecyclerView.ViewHolder holder, int section, int position, Object model) {
            ((TextView) holder.itemView).setText((String) model);
        }
    }

    @Test
    public void refreshActivityLoadsPagesOnPullAndStopsAfterAShortPage() {
        ListActivity activity = Robolectric.buildActivity(ListActivity.class).setup().get();
        // Setup triggers one load, for page 0, with no user action.
        assertEquals(Arrays.asList(0), activity.asked);
        activity.setListData(new ArrayList<>(rows("a", 20)));
        idle();
        assertTrue(Ui.texts(activity).contains("a0"));

        // The list is scrolled to its last row so that the upward drag acts at the bottom.
        activity.mRecyclerView.scrollToPosition(19);
        idle();
        drag(activity.refreshLayout, 400, 100);
        // That drag asks for page 1.
        assertEquals(Arrays.asList(0, 1), activity.asked);
        activity.setListData(new ArrayList<>(rows("b", 5)));
        idle();
        // Page 1's five rows are appended after the twenty of page 0: 20 + 5 = 25.
        assertEquals(25, activity.mRecyclerView.getAdapter().getItemCount());

        activity.mRecyclerView.scrollToPosition(0);
        idle();
        // Back at the top, a downward drag refreshes and asks for page 0 again.
        drag(activity.refreshLayout, 100, 400);
        assertEquals(Arrays.asList(0, 1, 0), activity.asked);
        activity.setListData(new ArrayList<>(rows("c", 3)));
        idle();
        // A refresh reply replaces the list instead of adding to it: three rows remain and the "a"
        // rows are gone.
        assertEquals(3, activity.mRecyclerView.getAdapter().getItemCount());
        assertTrue(Ui.texts(activity).contains("c2"));
        assertFalse(Ui.texts(activity).contains("a0"));

        // After the three-row reply, an upward drag asks for nothing, so the recorded list is
        // unchanged.
        drag(activity.refreshLayout, 400, 100);
        assertEquals(Arrays.asList(0, 1, 0), activity.asked);
    }

    /**
     * Swaps in its own adapter, which prefixes each row with "行" so the test can see that this
     * adapter drew the rows.
     */
    public static class OwnAdapterListActivity extends ListActivity {
        @Override
        protected BaseRecyclerViewAdapter getAdapter() {
            return new BaseRecyclerViewAdapter(this, null) {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    // Row views come from the activity's getViewHolder, so every row is a
                    // TextView.
                    return getViewHolder(viewType);
                }

                @Override
                public void setUpData(RecyclerView.ViewHolder holder, int position, int viewType, Object item) {
                    ((TextView) holder.itemView).setText("行" + item);
                }
            };
        }
    }

    @Test
    public void refreshActivityShowsTheAdapterItIsGivenOnceAPageHasRows() {
        OwnAdapterListActivity activity = Robolectric.buildActivity(OwnAdapterListActivity.class).setup().get();
        // An empty first page shows the empty-list text "暂无数据".
        activity.setListData(new ArrayList<>());
        idle();
        assertTrue(Ui.texts(activity).contains("暂无数据"));

        drag(activity.refreshLayout, 100, 400);
        // The downward drag asks for page 0 a second time.
        assertEquals(Arrays.asList(0, 0), activity.asked);
        activity.setListData(new ArrayList<>(rows("a", 2)));
        idle();
        // Both rows appear in order, drawn by the supplied adapter, and the empty-list text is
        // gone.
        assertTrue(Ui.texts(activity).contains("行a0\n行a1"));
        assertFalse(Ui.texts(activity).contains("暂无数据"));
    }

    // ---- fragments, hosted by a plain activity of the library

    public static class Host extends BaseActivity {
    }

    /**
     * Starts a fresh Host for each call and places the fragment in the view with id 100 through
     * BaseActivity.replaceFragment. It idles before returning, so the fragment's views exist when
     * the caller uses them.
     */
    private static <F extends Fragment> F host(F fragment) {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.replaceFragment(100, fragment);
        idle();
        return fragment;
    }

    // ---- BaseNavPagerFragment

    public static class NavPagerFragment extends BaseNavPagerFragment {
        /**
         * Kept for the same reason as in NavPagerActivity: the test checks these instances.
         */
        private final ArrayList<Fragment> pages = new ArrayList<Fragment>(Arrays.asList(new PageA(), new PageB()));

        @Override
        protected String[] getTitles() {
            return new String[]{"甲", "乙"};
        }

        @Override
        protected ArrayList<Fragment> fragmentClasses() {
            return pages;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Hands pages and titles to setPageAdapter once the view exists; the test then expects
            // two titled tabs.
            setPageAdapter(fragmentClasses(), getTitles());
        }
    }

    @Test
    public void navPagerFragmentShowsTitledPagesAndFollowsTabs() {
        NavPagerFragment fragment = host(new NavPagerFragment());
        ViewPager pager = fragment.getView().findViewById(R.id.viewPager);
        ViewGroup tabs = (ViewGroup) fragment.tabPageIndicator.getChildAt(0);
        assertEquals("乙", ((TextView) tabs.getChildAt(1)).getText().toString());
        // No start position is chosen here, and the pager begins at item 0.
        assertEquals(0, pager.getCurrentItem());

        tabs.getChildAt(1).performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(1).isSelected());
        // The shown page is registered with the fragment's child manager, not the activity's.
        assertTrue(fragment.getChildFragmentManager().getFragments().contains(fragment.pages.get(1)));
    }

    // ---- BaseParentFragment

    public static class ParentFragment extends BaseParentFragment {
        /**
         * Records each selected index, in call order.
         */
        final List<Integer> selected = new ArrayList<>();

        @Override
        protected ArrayList<Class<? extends BaseFragment>> fragmentClasses() {
            return pageClasses();
        }

        @Override
        protected void onNavbarPageIndexSelected(int index) {
            selected.add(index);
        }
    }

    @Test
    public void parentFragmentShowsOnlyTheSelectedPage() {
        ParentFragment fragment = host(new ParentFragment());
        Activity activity = fragment.getActivity();
        assertTrue(Ui.texts(activity).contains("PageA"));

        fragment.selectPage(1);
        idle();
        assertTrue(Ui.texts(activity).contains("PageB"));
        assertFalse(Ui.texts(activity).contains("PageA"));
        assertEquals(1, fragment.getSelectedPage());
        // Setup selected 0 and selectPage(1) called the hook, giving [0, 1].
        assertEquals(Arrays.asList(0, 1), fragment.selected);
    }

    // ---- RecycleViewFragment

    public static class ListFragment extends RecycleViewFragment<String> {
        /**
         * Records the page number each load asked for, as in ListActivity.
         */
        final List<Integer> asked = new ArrayList<>();

        @Override
        public void loadListData() {
            asked.add(kPage);
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(int viewType) {
            return new RecyclerView.ViewHolder(new TextView(getActivity())) {
            };
        }

        @Override
        public void BindViewHolder(RecyclerView.ViewHolder holder, int type, int position, Object data) {
            ((TextView) holder.itemView).setText((String) data);
        }
    }

    @Test
    public void recycleViewFragmentAppendsOnLoadMoreAndReplacesOnRefresh() {
        ListFragment fragment = host(new ListFragment());
        // This base's first load asks for page 1, whereas RefreshRecyclerViewActivity starts at
        // page 0.
        assertEquals(Arrays.asList(1), fragment.asked);
        fragment.setListData(new ArrayList<>(rows("a", 10)));
        // Calls load-more directly instead of dragging; it asks for page 2, and the next reply is
        // appended: 10 + 4 = 14.
        fragment.onLoadMore();
        fragment.setListData(new ArrayList<>(rows("b", 4)));
        idle();
        assertEquals(Arrays.asList(1, 2), fragment.asked);
        assertEquals(14, fragment.mRecyclerView.getAdapter().getItemCount());

        // A refresh asks for page 1 again, and its reply replaces the rows: c1 is shown and a0 is
        // gone.
        fragment.onRefresh();
        fragment.setListData(new ArrayList<>(rows("c", 2)));
        idle();
        assertEquals(Arrays.asList(1, 2, 1), fragment.asked);
        assertTrue(Ui.texts(fragment.getActivity()).contains("c1"));
        assertFalse(Ui.texts(fragment.getActivity()).contains("a0"));
    }
}
