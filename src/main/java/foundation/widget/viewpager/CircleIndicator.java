/*
 * Reads the page count and current item from the attached ViewPager on every draw and lays the
 * dots out as a centered row. The listener only asks for a redraw when the selected page changes.
 * Nothing is drawn until setViewPager supplies a pager that has an adapter.
 */
package foundation.widget.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws one dot per page of a ViewPager, the current page's dot opaque and the others faded.
 */
public class CircleIndicator extends View {
    private ViewPager mViewPager;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Held in a field so that a later setViewPager can detach it from the previous pager.
     */
    private final ViewPager.OnPageChangeListener mListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            invalidate();
        }
    };

    public CircleIndicator(Context context) {
        super(context);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mListener);
        }
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(mListener);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is 20 dp unless the parent fixes it. The width takes the size the parent
        // offers, or 0 when the parent leaves it unspecified.
        int height = (int) (20 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return;
        }
        int count = mViewPager.getAdapter().getCount();
        float density = getResources().getDisplayMetrics().density;
        float radius = 4 * density;
        float gap = 10 * density;
        // At density 2.0 with 3 pages, the radius is 8, the gap 20 and the row 3 * 16 + 2 * 20 =
        // 88 wide. In a 400 px view the dot centers fall at (400 - 88) / 2 + 8 = 164, then 200 and
        // 236.
        float x = (getWidth() - (count * 2 * radius + (count - 1) * gap)) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            mPaint.setColor(i == mViewPager.getCurrentItem() ? Color.WHITE : 0x80FFFFFF);
            canvas.drawCircle(x, y, radius, mPaint);
            x += 2 * radius + gap;
        }
    }
}
