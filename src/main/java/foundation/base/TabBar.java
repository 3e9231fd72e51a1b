/*
 * Lays its children out in a row and reports the tapped child's position to one listener.
 */
package foundation.base;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 横向的 tab 栏：点击第 i 个子 View 时回调 onClickIndex(i)
 */
public class TabBar extends LinearLayout {
    private TabBarClickListener listener;

    public TabBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public void setTabBarClickListener(TabBarClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewAdded(final View child) {
        super.onViewAdded(child);
        // Any click listener the added child already had is replaced by this one.
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The index is looked up at click time, so it follows later additions or
                    // removals.
                    listener.onClickIndex(indexOfChild(child));
                }
            }
        });
    }

    public interface TabBarClickListener {
        void onClickIndex(int index);
    }
}
