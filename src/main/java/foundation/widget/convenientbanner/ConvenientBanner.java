/*
 * Keeps the page data, a holder creator and one PagerAdapter, which maps each virtual position
 * back to a real index with position % size. setPages and setCanLoop go through refresh, which
 * redraws the pages, recentres the pager and rebuilds the dots, while a page change only recolours
 * the dots. Auto-turning is a single Runnable reposted on this view's handler and guarded by
 * mTurning. Touch events pause it and rearm it so it never moves a page under a finger.
 */
package foundation.widget.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A ViewPager banner with page dots. With canLoop it scrolls endlessly, and startTurning moves to
 * the next page at a fixed interval (paused while touched).
 */
public class ConvenientBanner extends FrameLayout {
    /** Pages of the virtual list per real page when looping. */
    private static final int LOOP_FACTOR = 300;

    /**
     * Horizontal placement of the dot row, which always stays at the bottom edge;
     * setPageIndicatorAlign turns it into a gravity.
     */
    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    private ViewPager mViewPager;
    private LinearLayout mIndicatorLayout;
    private CBViewHolderCreator mHolderCreator;
    /**
     * The caller's list is stored as given, without copying.
     */
    private List mDatas = new ArrayList();
    /**
     * Index 0 is the dot for other pages and index 1 the dot for the current page; null means no
     * dots are drawn.
     */
    private int[] mIndicatorRes;
    private boolean mCanLoop = true;
    private boolean mTurning;
    /**
     * Delay in milliseconds between moves, also reused after each touch ends.
     */
    private long mTurningTime;

    private final Runnable mTurningTask = new Runnable() {
        @Override
        public void run() {
            // Moving past the last virtual page wraps to 0; with 3 pages and no looping, page 2
            // goes to page 0.
            if (mTurning && mAdapter.getCount() > 1) {
                int next = mViewPager.getCurrentItem() + 1;
                mViewPager.setCurrentItem(next < mAdapter.getCount() ? next : 0);
            }
            // Reposts even when there is at most one page, so turning resumes by itself once more
            // pages are set.
            if (mTurning) {
                postDelayed(this, mTurningTime);
            }
        }
    };

    private final PagerAdapter mAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            // With 4 items and looping, the count is 1200; with one item or looping off, it is the
            // real size, so a single page cannot be swiped.
            return mDatas.size() > 1 && mCanLoop ? mDatas.size() * LOOP_FACTOR : mDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, int position) {
            // With 4 items, position 605 shows item 1. The count is 0 for an empty list, so this
            // modulo never divides by zero.
            int realPosition = position % mDatas.size();
            // Each instantiated page gets a fresh holder and view; destroyItem simply removes it,
            // so nothing is recycled.
            Holder holder = mHolderCreator.createHolder();
            View view = holder.createView(getContext());
            holder.UpdateUI(getContext(), realPosition, mDatas.get(realPosition));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged destroy and recreate every live page, so
            // new data appears at once.
            return POSITION_NONE;
        }
    };

    public ConvenientBanner(Context context) {
        super(context);
        init();
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mViewPager = new ViewPager(getContext());
        mViewPager.setAdapter(mAdapter);
        // A page change only recolours the dots; the auto-turn timer is not reset here.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorLayout = new LinearLayout(getContext());
        // 10dp of padding around the dot row, converted with the display density.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        mIndicatorLayout.setPadding(padding, padding, padding, padding);
        addView(mIndicatorLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List datas) {
        mHolderCreator = holderCreator;
        // A null list is treated as no pages.
        mDatas = datas == null ? new ArrayList() : datas;
        refresh();
        return this;
    }

    /**
     * @param res two drawables: the dot of other pages, then the dot of the current page
     */
    public ConvenientBanner setPageIndicator(int[] res) {
        mIndicatorRes = res;
        buildIndicator();
        return this;
    }

    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        // The indicator was added in init with FrameLayout params, which makes the cast safe;
        // BOTTOM is kept whatever the alignment.
        int horizontal = align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? Gravity.LEFT
                : align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
        ((LayoutParams) mIndicatorLayout.getLayoutParams()).gravity = Gravity.BOTTOM | horizontal;
        mIndicatorLayout.requestLayout();
        return this;
    }

    public void setCanLoop(boolean canLoop) {
        mCanLoop = canLoop;
        refresh();
    }

    public void startTurning(long turningTime) {
        // Stops first so that calling this twice never leaves two posted tasks running side by
        // side.
        stopTurning();
        mTurning = true;
        mTurningTime = turningTime;
        // The first move happens one full interval after starting, not immediately.
        postDelayed(mTurningTask, turningTime);
    }

    public void stopTurning() {
        mTurning = false;
        removeCallbacks(mTurningTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // ACTION_DOWN drops the pending move, and UP or CANCEL restarts a full interval. Removing
        // before posting keeps at most one task queued.
        if (mTurning) {
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                removeCallbacks(mTurningTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                removeCallbacks(mTurningTask);
                postDelayed(mTurningTask, mTurningTime);
            }
        }
        // The event is always passed on, so the pager still scrolls by hand while turning.
        return super.dispatchTouchEvent(ev);
    }

    /** Rebuilds the pages and starts at the first page (the middle of the list when looping). */
    private void refresh() {
        // Notifies first so getCount below already reflects the new data and loop flag.
        mAdapter.notifyDataSetChanged();
        int count = mAdapter.getCount();
        // A count above the real size happens only when looping. With 4 items it starts at 4 × 150
        // = 600, which is real item 0 and leaves 600 pages to swipe in either direction.
        mViewPager.setCurrentItem(count > mDatas.size() ? mDatas.size() * (LOOP_FACTOR / 2) : 0, false);
        // Runs after setCurrentItem so updateIndicator marks the new current page.
        buildIndicator();
    }

    private void buildIndicator() {
        mIndicatorLayout.removeAllViews();
        if (mIndicatorRes == null) {
            return;
        }
        int margin = (int) (3 * getResources().getDisplayMetrics().density);
        // One dot per real item, not per virtual page.
        for (int i = 0; i < mDatas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, 0, margin, 0);
            mIndicatorLayout.addView(dot, lp);
        }
        updateIndicator();
    }

    private void updateIndicator() {
        if (mIndicatorRes == null || mDatas.isEmpty()) {
            return;
        }
        // Folds the virtual position back to a real index; item 601 with 4 items lights dot 1 with
        // mIndicatorRes[1].
        int current = mViewPager.getCurrentItem() % mDatas.size();
        for (int i = 0; i < mIndicatorLayout.getChildCount(); i++) {
            ((ImageView) mIndicatorLayout.getChildAt(i)).setImageResource(mIndicatorRes[i == current ? 1 : 0]);
        }
    }
}
