/*
 * Keeps the pager's touch interception from failing with the exception its base class can throw.
 */
package com.lanlatro.epark.aq.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 图片浏览用 ViewPager：多点缩放时偶发的 IllegalArgumentException 不再导致崩溃
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false leaves the event to the child view, such as the zooming image,
            // instead of starting a page swipe.
            return false;
        }
    }
}
