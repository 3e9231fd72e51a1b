/*
 * Draws a column of circles centered on the left and right edges after the children, so half of
 * each circle shows inside the view as a notch on both sides.
 */
package com.lanlatro.epark.aq.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 优惠券样式容器：左右两边画一列半圆缺口，背景色表示券的状态
 */
public class CouponView extends LinearLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;

    public CouponView(Context context) {
        this(context, null);
    }

    public CouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 4 * density;
        gap = 4 * density;
        paint.setColor(Color.WHITE);
        // A LinearLayout skips onDraw by default; without this the circles are never drawn.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // How many circles fit: at density 2, radius and gap are 8, so a 100 px tall view fits
        // (100 - 8) / 24 = 3.
        int count = (int) ((getHeight() - gap) / (2 * radius + gap));
        if (count <= 0) {
            return;
        }
        // Centers the column: those 3 circles sit at 26, 50 and 74, leaving 18 px above and below.
        float top = (getHeight() - count * (2 * radius + gap) + gap) / 2 + radius;
        for (int i = 0; i < count; i++) {
            float y = top + i * (2 * radius + gap);
            canvas.drawCircle(0, y, radius, paint);
            canvas.drawCircle(getWidth(), y, radius, paint);
        }
    }
}
