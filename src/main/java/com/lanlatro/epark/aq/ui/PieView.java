/*
 * Draws a wheel of equal sectors in two alternating colors with a label in each, and spins it to a
 * chosen sector. rotate animates the shared angle field that onDraw reads on each frame, and when
 * the animation ends the listener gets the label of the sector under the top. With no labels
 * nothing is drawn and rotate does nothing.
 */
package com.lanlatro.epark.aq.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * 抽奖转盘：setData 设置各扇区文字，rotate 转到指定扇区，停下后回调 RotateListener.value
 */
public class PieView extends View {

    public interface RotateListener {
        void value(String value);
    }

    private static final int[] COLORS = {0xFFFFE9A6, 0xFFFF7F50};
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private String[] labels = new String[0];
    private RotateListener listener;
    //转盘当前转过的角度
    private float angle;

    public PieView(Context context) {
        this(context, null);
    }

    public PieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.parseColor("#d0021b"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(String[] labels) {
        this.labels = labels == null ? new String[0] : labels;
        invalidate();
    }

    public void setListener(RotateListener listener) {
        this.listener = listener;
    }

    /**
     * 转到第 position 个扇区（从 1 开始）停在正上方的指针处
     */
    public void rotate(int position) {
        if (labels.length == 0) {
            return;
        }
        // Positions outside 1..n fall back to the first sector.
        final int index = position >= 1 && position <= labels.length ? position - 1 : 0;
        float sweep = 360f / labels.length;
        // Six full turns minus the middle of the chosen sector: with 6 labels and position 2,
        // target = 2160 - 90 = 2070, which is 270 degrees, the top in onDraw's frame.
        float target = 360f * 5 + 360f - (index * sweep + sweep / 2);
        // Starting from the angle reduced mod 360 keeps each spin several full turns long and
        // keeps the value from growing.
        ValueAnimator animator = ValueAnimator.ofFloat(angle % 360, target);
        animator.setDuration(3000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                angle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.value(labels[index]);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (labels.length == 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f - Math.max(getPaddingLeft(), getPaddingTop());
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float sweep = 360f / labels.length;
        for (int i = 0; i < labels.length; i++) {
            // The -90 puts sector 0's start at the top, since canvas angles start at three o'clock
            // and run clockwise.
            float start = angle - 90 + i * sweep;
            arcPaint.setColor(COLORS[i % 2]);
            canvas.drawArc(oval, start, sweep, true, arcPaint);
            canvas.save();
            // Rotating by the sector's middle plus 90 turns the point straight above the center
            // onto that middle, so the text drawn there lands inside its sector.
            canvas.rotate(start + sweep / 2 + 90, cx, cy);
            canvas.drawText(labels[i], cx, cy - radius * 0.65f, textPaint);
            canvas.restore();
        }
    }
}
