/*
 * Builds one equal-weight TextView per page title and marks the tab for the pager's current page
 * through the selected state, which the shared ColorStateList turns into the highlight color. The
 * pager drives the selection through pageChangeListener. Taps do not move the pager; they only
 * report their index to OnTabClickListener, which has to call setCurrentItem if a tap should
 * change the page.
 */
package foundation.widget.tabpagerindictor;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab indicator for a ViewPager: one tab per page title, the current page's tab selected and in blue. A tap
 * on the i-th tab calls OnTabClickListener.onClick(i).
 */
public class TabPageIndicator extends HorizontalScrollView {

    public enum IndicatorMode {
        MODE_WEIGHT_NOEXPAND_SAME
    }

    public interface OnTabClickListener {
        void onClick(int index);
    }

    /** The selected tab's text in the app's blue, the others grey. */
    private static final ColorStateList TAB_TEXT_COLORS = new ColorStateList(
            new int[][]{{android.R.attr.state_selected}, {}}, new int[]{0xff007ac8, 0xff666666});

    private final LinearLayout tabsContainer;
    private OnTabClickListener listener;
    private ViewPager pager;
    /**
     * Held in a field so that setViewPager can detach it from the previous pager before attaching
     * it to the new one.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager) {
        tabsContainer.removeAllViews();
        // The pager must already have an adapter, because getAdapter() is dereferenced here
        // without a check.
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(viewPager.getAdapter().getPageTitle(i));
            // One ColorStateList serves every tab, so setSelected alone switches a tab's color.
            tab.setTextColor(TAB_TEXT_COLORS);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(index);
                    }
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // The tabs are rebuilt before the listener moves to the new pager, and select runs last so
        // the new tabs show the pager's current page.
        if (pager != null) {
            pager.removeOnPageChangeListener(pageChangeListener);
        }
        pager = viewPager;
        viewPager.addOnPageChangeListener(pageChangeListener);
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            // Only the tab at position is selected; a position past the last tab leaves all of
            // them unselected.
            tabsContainer.getChildAt(i).setSelected(i == position);
        }
    }

    public void setIndicatorMode(IndicatorMode indicatorMode) {
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.listener = listener;
    }
}
