/*
 * Decodes a drawable resource in RGB_565, which stores two bytes per pixel instead of four and
 * drops transparency.
 */
package com.lanlatro.epark.aq.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 分享用图片解码
 */
public class BitmapDecodeUtil {

    public static Bitmap decodeBitmap(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }
}
