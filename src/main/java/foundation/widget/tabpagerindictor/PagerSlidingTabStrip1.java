/*
 * Keeps one equal-weight TextView per adapter page in a LinearLayout inside this scroll view and
 * follows the pager through mPageListener. Scroll callbacks store the current page and fraction
 * and redraw, and onDraw uses those to place the indicator line. A page selection recolors the
 * titles and scrolls the chosen tab toward the center. Every callback is then passed on to the
 * listener set by setOnPageChangeListener.
 */
package foundation.widget.tabpagerindictor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrollable strip of the ViewPager's page titles with a sliding indicator line under the
 * current one. Tapping a title selects its page.
 */
public class PagerSlidingTabStrip1 extends HorizontalScrollView {
    private LinearLayout mTabsContainer;
    private ViewPager mPager;
    private ViewPager.OnPageChangeListener mDelegatePageListener;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Together with mCurrentOffset, the page at the left of the pager's viewport and the fraction
     * scrolled toward the next page, as onPageScrolled reports them.
     */
    private int mCurrentPosition;
    private float mCurrentOffset;
    private int mTextColor = 0xff666666;
    private int mSelectedTextColor = 0xff666666;
    private int mIndicatorColor = 0xff666666;
    private int mIndicatorHeight;
    private int mTabPadding;

    /**
     * Held in a field so that setViewPager can remove this same instance from the previous pager.
     */
    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            mCurrentPosition = position;
            mCurrentOffset = positionOffset;
            invalidate();
            if (mDelegatePageListener != null) {
                mDelegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            updateTabStyles();
            View tab = mTabsContainer.getChildAt(position);
            if (tab != null) {
                // Centers the tab in the strip: in a 1080 px strip, a 200 px tab at left 1500
                // scrolls to 1500 - 440 = 1060. smoothScrollTo clamps targets past either end of
                // the scroll range.
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
            if (mDelegatePageListener != null) {
                mDelegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (mDelegatePageListener != null) {
                mDelegatePageListener.onPageScrollStateChanged(state);
            }
        }
    };

    public PagerSlidingTabStrip1(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip1(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the tab row to the strip's width when the tabs together are narrower than the
        // strip.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; this turns drawing on so the indicator is painted.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        float density = getResources().getDisplayMetrics().density;
        // The defaults are dp converted to px; at density 3.0 they give a 6 px line and 36 px side
        // padding.
        mIndicatorHeight = (int) (2 * density);
        mTabPadding = (int) (12 * density);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTextColor(int textColor, int selectedTextColor) {
        mTextColor = textColor;
        mSelectedTextColor = selectedTextColor;
        updateTabStyles();
    }

    public void setIndicatorColor(int indicatorColor) {
        mIndicatorColor = indicatorColor;
        invalidate();
    }

    public void setIndicatorHeight(int indicatorHeightPx) {
        mIndicatorHeight = indicatorHeightPx;
        invalidate();
    }

    public void setTabPaddingLeftRight(int paddingPx) {
        mTabPadding = paddingPx;
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            mTabsContainer.getChildAt(i).setPadding(paddingPx, 0, paddingPx, 0);
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mDelegatePageListener = listener;
    }

    /**
     * Builds one tab per page of the pager's current adapter; call again after a new adapter.
     */
    public void setViewPager(ViewPager pager) {
        if (mPager != null) {
            mPager.removeOnPageChangeListener(mPageListener);
        }
        mPager = pager;
        pager.addOnPageChangeListener(mPageListener);
        // Old tabs are dropped and rebuilt, so the titles match the adapter as it is now.
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            // Reached only with a non-null adapter, because a null adapter gives a count of 0.
            tab.setText(adapter.getPageTitle(i));
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(mTabPadding, 0, mTabPadding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only moves the pager; restyling and scrolling follow from the onPageSelected
                    // callback when the page actually changes.
                    mPager.setCurrentItem(position);
                }
            });
            // With fillViewport and weight 1, the tabs split the strip's width evenly when they
            // fit.
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Resets the indicator to the current page, because no scroll callback arrives until the
        // pager moves.
        mCurrentPosition = pager.getCurrentItem();
        mCurrentOffset = 0;
        updateTabStyles();
        invalidate();
    }

    private void updateTabStyles() {
        // Colors follow the pager's current item rather than mCurrentPosition, so during a drag
        // the highlight stays on the selected page. With no pager, every tab gets the normal
        // color.
        int selected = mPager == null ? -1 : mPager.getCurrentItem();
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            ((TextView) mTabsContainer.getChildAt(i)).setTextColor(i == selected ? mSelectedTextColor : mTextColor);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no tab at that position, as before setViewPager, nothing is drawn.
        View tab = mTabsContainer.getChildAt(mCurrentPosition);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = mTabsContainer.getChildAt(mCurrentPosition + 1);
        // With tab 2 at 300–500, tab 3 at 500–650 and an offset of 0.25, left becomes 300 + 200 *
        // 0.25 = 350 and right becomes 500 + 150 * 0.25 = 537.5.
        if (mCurrentOffset > 0f && next != null) {
            left += (next.getLeft() - left) * mCurrentOffset;
            right += (next.getRight() - right) * mCurrentOffset;
        }
        mPaint.setColor(mIndicatorColor);
        // The canvas is already offset by the scroll position, so tab edges taken from the inner
        // row line up with the tabs on screen.
        canvas.drawRect(left, getHeight() - mIndicatorHeight, right, getHeight(), mPaint);
    }
}
