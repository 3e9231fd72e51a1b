/*
 * Small helpers for view lookup and for turning filter choices into display decisions or query
 * values.
 */
package com.lanlatro.epark.aq.tool;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.lanlatro.epark.aq.model.ParkModel;

/**
 * 描述：界面与筛选相关的公共方法
 */
public class CommUtils {

    /**
     * 在 root 中查找控件，root 为空时在 Activity 中查找
     */
    public static View findViewById(Context context, View root, int id) {
        if (root != null) {
            return root.findViewById(id);
        }
        // With no root, only an Activity context can be searched; other contexts give null.
        if (context instanceof Activity) {
            return ((Activity) context).findViewById(id);
        }
        return null;
    }

    /**
     * 地图筛选：0 全部，1 路内（ptype "1"），2 路外（ptype "2"）
     */
    public static boolean isParkingDisplay(ParkModel parkModel, int billingMethod) {
        if (billingMethod == 0) {
            return true;
        }
        // The filter number is compared as text, so 2 shows only parks whose ptype is "2"; a null
        // park is hidden.
        return parkModel != null && String.valueOf(billingMethod).equals(parkModel.getPtype());
    }

    /**
     * 停车记录支付方式筛选转为查询参数：0 全部，1 现金，2 套餐（畅停），3 电子支付
     */
    public static String getPayFlag(int id) {
        switch (id) {
            case 1:
                return "1";
            case 2:
                return "8";
            case 3:
                return "9,10";
            // 0 and any unlisted id give an empty flag.
            default:
                return "";
        }
    }
}
