/*
 * A FrameLayout that slides its content vertically in and out using a Scroller, acting as a drawer
 * identified by an integer label. On its first measure it offsets its content by its own height
 * and hides itself. show() animates scrollY back to 0, and hide() animates it to the first child's
 * height; each one reports the label and the new state to the listener. computeScroll advances the
 * animation frame by frame.
 */
package com.lanlatro.epark.aq.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Scroller;

class ChildDrawerLayout extends FrameLayout {
    private Scroller mScroller;
    /**
     * Makes the initial hide happen only on the first measure, not on every later layout pass.
     */
    private boolean isInit; // 是否已经初始化DrawerLayout位置
    private boolean isShowing = false; // 当前菜单是否显示
    private int label; // 菜单标签
    MultiDrawerLayout.OnMdlShowListener mOnMdlShowListener;

    public ChildDrawerLayout(Context context) {
        super(context);
        init(context);
    }

    public ChildDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChildDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mScroller = new Scroller(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!isInit) {
            // View初始化时，隐藏菜单
            isInit = true;
            scrollTo(0, getMeasuredHeight());
            setVisibility(View.GONE);
        }
    }

    @Override
    public void computeScroll() {
        // True while an animation is running; postInvalidate schedules another draw, which calls
        // computeScroll again until the scroll ends.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    /**
     * 设置监听器
     *
     * @param listener
     */
    public void setOnMdlShowListener(MultiDrawerLayout.OnMdlShowListener listener) {
        mOnMdlShowListener = listener;
    }

    public void toggle() {
        if (isShowing) {
            hide();
        } else {
            show();
        }
    }

    /**
     * 显示菜单
     */
    public void show() {
        // Repeated show calls neither restart the animation nor notify the listener again.
        if (!isShowing) {
            isShowing = true;
            setVisibility(View.VISIBLE);
            // 动画显示
            int dy = 0 - getScrollY();
            mScroller.startScroll(0, getScrollY(), 0, dy, 1000);
            invalidate();

            if (mOnMdlShowListener != null) {
                mOnMdlShowListener.onMdlShow(label, isShowing);
            }

        }
    }

    /**
     * 关闭菜单
     */
    public void hide() {
        if (isShowing) {
            isShowing = false;
            // 动画隐藏
            int dy = getChildAt(0).getHeight() - getScrollY();
            mScroller.startScroll(0, getScrollY(), 0, dy, Math.abs(dy));
            invalidate();

            if (mOnMdlShowListener != null) {
                mOnMdlShowListener.onMdlShow(label, isShowing);
            }

        }
    }

    public void setLabel(int label) {
        this.label = label;
    }

    public int getLabel() {
        return label;
    }

    public boolean isShowing() {
        return isShowing;
    }

}
