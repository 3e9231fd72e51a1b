/*
 * ImageView that fits its picture centred and reports each confirmed single tap either as a
 * position relative to the drawn picture or as a tap outside it. A GestureDetector decides when a
 * tap is single, and onTap maps the drawable's bounds through the image matrix to test the hit.
 * Nothing is reported until a listener is set.
 */
package com.lanlatro.epark.aq.photoview;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 大图显示控件（居中适配），单击时回调 OnPhotoTapListener
 */
public class PhotoView extends ImageView {

    private PhotoViewAttacher.OnPhotoTapListener photoTapListener;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector follow the rest of the gesture; without
                // it a single tap is never confirmed.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ImageView's own handling runs only for events the detector did not consume.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private void onTap(float x, float y) {
        if (photoTapListener == null) {
            return;
        }
        Drawable drawable = getDrawable();
        if (drawable != null) {
            // Starts from the drawable's own size; a drawable without intrinsic size reports -1,
            // which gives a negative width and falls through to the outside case.
            RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // The image matrix turns that size into the scaled, centred rectangle actually drawn.
            getImageMatrix().mapRect(rect);
            // The matrix works inside the padding, while the event coordinates include it, so the
            // rectangle is shifted to match.
            rect.offset(getPaddingLeft(), getPaddingTop());
            // The size check avoids dividing by zero; e.g. a picture drawn at left 100 with width
            // 400 and a tap at x 300 gives x = 0.5.
            if (rect.width() > 0 && rect.height() > 0 && rect.contains(x, y)) {
                photoTapListener.onPhotoTap(this, (x - rect.left) / rect.width(), (y - rect.top) / rect.height());
                return;
            }
        }
        // Reached when there is no drawable or the tap misses the drawn picture.
        photoTapListener.onOutsidePhotoTap();
    }
}
