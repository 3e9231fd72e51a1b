package foundation.widget.tabpagerindictor;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Tab indicator for a ViewPager. Only its callers' members are declared, and it shows nothing:
 * no screen of the app uses it.
 */
public class TabPageIndicator extends HorizontalScrollView {

    public enum IndicatorMode {
        MODE_WEIGHT_NOEXPAND_SAME
    }

    public interface OnTabClickListener {
        void onClick(int index);
    }

    public TabPageIndicator(Context context) {
        super(context);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
    }

    public void setIndicatorMode(IndicatorMode indicatorMode) {
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
    }
}
