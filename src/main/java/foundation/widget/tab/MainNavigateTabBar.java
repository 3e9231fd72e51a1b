/*
 * Each addTab2 call builds an icon-and-title view and wraps its state in a ViewHolder. The holder
 * is stored as the view's tag and appended to mViewHolderList. select switches tabs in one
 * fragment transaction: it hides the old tab's fragment, shows or adds the new one, then recolors
 * both tabs. Fragments are looked up in the FragmentManager by tab title first, so a fragment
 * restored by the system replaces the one passed in. onRestoreInstanceState must run before the
 * tabs are added, or the first tab is selected instead of the saved one.
 */
package foundation.widget.tab;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom tab bar of the main screen. Each tab (icon over title) shows its fragment in the frame
 * layout set by setFrameLayoutId; the host must be a FragmentActivity. The selected tab is kept
 * across recreation through onSaveInstanceState/onRestoreInstanceState.
 */
public class MainNavigateTabBar extends LinearLayout implements View.OnClickListener {
    /**
     * Bundle key under which the selected tab's title is saved.
     */
    private static final String KEY_CURRENT_TAG = "MainNavigateTabBar_current_tag";

    private List<ViewHolder> mViewHolderList = new ArrayList<>();
    private OnTabSelectedListener mTabSelectListener;
    private ViewHolder mCurrentSelectedTab;
    /**
     * Title read back in onRestoreInstanceState; while it is null, addTab2 selects the first tab
     * added.
     */
    private String mRestoreTag;
    private int mFrameLayoutId;
    private int mSelectedTextColor = 0xff007ac8;
    private int mNormalTextColor = 0xff999999;

    public MainNavigateTabBar(Context context) {
        super(context);
    }

    public MainNavigateTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFrameLayoutId(int frameLayoutId) {
        mFrameLayoutId = frameLayoutId;
    }

    public void setSelectedTabTextColor(int color) {
        mSelectedTextColor = color;
    }

    public void setTabSelectListener(OnTabSelectedListener listener) {
        mTabSelectListener = listener;
    }

    /**
     * Adds a tab showing the given fragment. The title is the fragment's tag; after recreation
     * the fragment already in the FragmentManager under that tag is used instead. The first tab,
     * or the restored one, is selected as soon as it is added.
     */
    public void addTab2(Fragment fragment, TabParam tabParam) {
        float density = getResources().getDisplayMetrics().density;
        LinearLayout tabView = new LinearLayout(getContext());
        tabView.setOrientation(VERTICAL);
        tabView.setGravity(Gravity.CENTER);
        // 4 dp of vertical padding in px; at density 2.0 that is 8 px, and the icon below is 48 px
        // square.
        int padding = (int) (4 * density);
        tabView.setPadding(0, padding, 0, padding);
        ImageView icon = new ImageView(getContext());
        tabView.addView(icon, new LayoutParams((int) (24 * density), (int) (24 * density)));
        TextView title = new TextView(getContext());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        title.setText(tabParam.title);
        tabView.addView(title);
        // A width of 0 with weight 1 splits the bar's width equally among all the tabs.
        addView(tabView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));

        ViewHolder holder = new ViewHolder();
        holder.pageParam = tabParam;
        holder.tabIcon = icon;
        holder.tabTitleView = title;
        holder.tabTitle = tabParam.title;
        holder.fragment = fragment;
        // The index equals the number of tabs already added, so the first tab is 0.
        holder.tabIndex = mViewHolderList.size();
        tabView.setTag(holder);
        tabView.setOnClickListener(this);
        mViewHolderList.add(holder);
        // Every tab starts with its unselected icon and color; select switches the chosen one.
        showState(holder, false);

        // With mRestoreTag "B" and tabs A, B and C added in order, A is skipped, B is selected and
        // C is skipped because a tab is now current. With no restore tag, A is selected. If the
        // saved title matches no tab, none is selected.
        if (mCurrentSelectedTab == null && (mRestoreTag == null || mRestoreTag.equals(tabParam.title))) {
            select(holder);
        }
    }

    @Override
    public void onClick(View v) {
        ViewHolder holder = (ViewHolder) v.getTag();
        // The listener is told after the switch. It is also told when the tapped tab was already
        // selected, because select returns early but this call still runs.
        select(holder);
        if (mTabSelectListener != null) {
            mTabSelectListener.onTabSelected(holder);
        }
    }

    /**
     * Selects the tab at index; an index without a tab is ignored.
     */
    public void setCurrentSelectedTab(int index) {
        // Unlike a tap, this does not notify the OnTabSelectedListener.
        if (index >= 0 && index < mViewHolderList.size()) {
            select(mViewHolderList.get(index));
        }
    }

    private void select(ViewHolder holder) {
        // Reselecting the current tab builds no transaction and changes nothing.
        if (holder == mCurrentSelectedTab) {
            return;
        }
        Context context = getContext();
        // Unwraps ContextWrapper layers until it reaches a FragmentActivity; if there is none, the
        // cast below throws ClassCastException.
        while (!(context instanceof FragmentActivity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (mCurrentSelectedTab != null) {
            showState(mCurrentSelectedTab, false);
            // The outgoing fragment is hidden, not removed, so its view and state are kept until
            // its tab is shown again.
            ft.hide(fragmentOf(fm, mCurrentSelectedTab));
        }
        Fragment fragment = fragmentOf(fm, holder);
        // A fragment the manager already holds is only shown. A new one is added under the tab
        // title so that fragmentOf can find it later.
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(mFrameLayoutId, fragment, holder.tabTitle);
        }
        // Allows committing after the activity has saved its state, at the cost of losing this
        // change if the activity is later restored from that state.
        ft.commitAllowingStateLoss();
        showState(holder, true);
        mCurrentSelectedTab = holder;
    }

    private Fragment fragmentOf(FragmentManager fm, ViewHolder holder) {
        // Titles act as fragment tags, so each tab needs a distinct title; two tabs with the same
        // title resolve to one fragment.
        Fragment existing = fm.findFragmentByTag(holder.tabTitle);
        if (existing != null) {
            // Swaps in the fragment the manager knows, so after recreation the instance passed to
            // addTab2 is dropped in favor of the restored one.
            holder.fragment = existing;
        }
        return holder.fragment;
    }

    private void showState(ViewHolder holder, boolean selected) {
        holder.tabIcon.setImageResource(selected ? holder.pageParam.iconSelectedResId : holder.pageParam.iconResId);
        holder.tabTitleView.setTextColor(selected ? mSelectedTextColor : mNormalTextColor);
    }

    public void onSaveInstanceState(Bundle outState) {
        // Only the title is saved, and nothing is written while no tab is selected.
        if (outState != null && mCurrentSelectedTab != null) {
            outState.putString(KEY_CURRENT_TAG, mCurrentSelectedTab.tabTitle);
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mRestoreTag = savedInstanceState.getString(KEY_CURRENT_TAG);
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(ViewHolder holder);
    }

    /**
     * Per-tab state that is also passed to OnTabSelectedListener; tabIndex is the order in which
     * the tab was added.
     */
    public static class ViewHolder {
        public String tabTitle;
        public int tabIndex;
        public TabParam pageParam;
        public ImageView tabIcon;
        public TextView tabTitleView;
        public Fragment fragment;
    }

    public static class TabParam {
        public int iconResId;
        public int iconSelectedResId;
        public String title;

        public TabParam(int iconResId, int iconSelectedResId, String title) {
            this.iconResId = iconResId;
            this.iconSelectedResId = iconSelectedResId;
            this.title = title;
        }
    }
}
