/*
 * Holds only the tap callback interface that PhotoView reports to.
 */
package com.lanlatro.epark.aq.photoview;

import android.view.View;

/**
 * PhotoView 的回调定义
 */
public class PhotoViewAttacher {

    public interface OnPhotoTapListener {
        /**
         * 点击在图片上，x、y 为点击位置占图片宽高的比例（0~1）
         */
        void onPhotoTap(View view, float x, float y);

        //点击在图片以外
        void onOutsidePhotoTap();
    }
}
