/*
 * Builds the map icon for one parking site from its type, free spaces and total spaces. setData
 * must be called first, because it supplies the context used to inflate the marker layout.
 * getBitmap then picks an inside or outside icon by type, a selected or plain variant, and green
 * or red by whether free spaces exceed 20 percent of capacity.
 */
package com.lanlatro.epark.aq.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.tool.MoneyUtil;

import foundation.log.LogUtil;

public class FlyMarker {
    private Context context;
    private String type;
    private String seatIdle = "0";// 空余车位
    private String capacity = "0";// 车位总数
    private String TAG = "FlyMarker";

    public void setData(String type, String seatIdle,
                        String capacity, Context mCtx) {
        this.type = type; //  1-路内 2-路外
        this.seatIdle = seatIdle;
        // A capacity of "0" becomes "1" so the ratio never divides by zero; e.g. 0 free of 0
        // becomes 0 of 1, which gives a red icon.
        this.capacity = (capacity.equals("0") ? "1" : capacity);
        this.context = mCtx;
    }

    /**
     * Inflates a fresh view on each call. For each type and selection state, the online and
     * offline branches pick the same icons and differ only in log tags. A type other than "1" or
     * "2" leaves the layout's own image.
     */
    public BitmapDescriptor getBitmap(boolean selected, boolean bOnline) {
        View view = LayoutInflater.from(context).inflate(R.layout.marker_show, null);
        ImageView mImg = view.findViewById(R.id.imgMarkerIcon);
        if (bOnline) {
            if ("2".equals(type)) {
                if (selected) {
                    // seatIdle times 100 over capacity is the free percentage: 3 free of 10 gives
                    // 30, which is above 20, so green; 1 of 10 gives 10, so red.
                    if (MoneyUtil.moneyCompareLarge(MoneyUtil.moneydiv(MoneyUtil.moneyMul(seatIdle, "100"), capacity), "20")) {
                        mImg.setImageResource(R.mipmap.icon_map_park_out_green_select);
                        LogUtil.d(TAG, "1---");
                    } else {
                        mImg.setImageResource(R.mipmap.icon_map_park_out_red_select);
                        LogUtil.d(TAG, "2---");
                    }
                } else {
                    if (MoneyUtil.moneyCompareLarge(MoneyUtil.moneydiv(MoneyUtil.moneyMul(seatIdle, "100"), capacity), "20")) {
                        mImg.setImageResource(R.mipmap.icon_map_park_out_green);
                        LogUtil.d(TAG, "3---");
                    } else {
                        mImg.setImageResource(R.mipmap.icon_map_park_out_red);
                        LogUtil.d(TAG, "4---");
                    }
                }
            } else if ("1".equals(type)) {  // 路边停车
                if (selected) {
                    if (MoneyUtil.moneyCompareLarge(MoneyUtil.moneydiv(MoneyUtil.moneyMul(seatIdle, "100"), capacity), "20")) {
                        mImg.setImageResource(R.mipmap.icon_map_park_in_green_select);
                        LogUtil.d(TAG, "5---");
                    } else {
                        mImg.setImageResource(R.mipmap.icon_map_park_in_red_select);
                        LogUtil.d(TAG, "6---");
                    }
                } else {
                    if (MoneyUtil.moneyCompareLarge(MoneyUtil.moneydiv(MoneyUtil.moneyMul(seatIdle, "100"), capacity), "20")) {
                        mImg.setImageResource(R.mipmap.icon_map_park_in_green);
                        LogUtil.d(TAG, "6---");
                    } else {
                        mImg.setImageResource(R.mipmap.icon_map_park_in_red);
                        LogUtil.d(TAG, "7---");
                    }
                }
            }
            // Online markers return here and skip the second set of branches.
            return BitmapDescriptorFactory.fromView(view);
        }

        if ("1".equals(type)) {
            if (selected) {
                if (MoneyUtil.moneyCompareLarge(MoneyUtil.moneydiv(MoneyUtil.moneyMul(seatIdle, "100"), capacity), "20")) {
                    mImg.setImageResource(R.mipmap.icon_map_park_in_green_select);
                    LogUtil.d(TAG, "8---");
                } else {
                    mImg.setImageResource(R.mipmap.icon_map_park_in_red_select);
                    LogUtil.d(TAG, "9---");
                }
            } else {
                if (MoneyUtil.moneyCompareLarge(MoneyUtil.moneydiv(MoneyUtil.moneyMul(seatIdle, "100"), capacity), "20")) {
                    mImg.setImageResource(R.mipmap.icon_map_park_in_green);
                    LogUtil.d(TAG, "10---");
                } else {
                    mImg.setImageResource(R.mipmap.icon_map_park_in_red);
                    LogUtil.d(TAG, "11---");
                }
            }
        } else if ("2".equals(type)) {
            if (selected) {
                if (MoneyUtil.moneyCompareLarge(MoneyUtil.moneydiv(MoneyUtil.moneyMul(seatIdle, "100"), capacity), "20")) {
                    mImg.setImageResource(R.mipmap.icon_map_park_out_green_select);
                    LogUtil.d(TAG, "12---");
                } else {
                    mImg.setImageResource(R.mipmap.icon_map_park_out_red_select);
                    LogUtil.d(TAG, "13---");
                }
            } else {
                if (MoneyUtil.moneyCompareLarge(MoneyUtil.moneydiv(MoneyUtil.moneyMul(seatIdle, "100"), capacity), "20")) {
                    mImg.setImageResource(R.mipmap.icon_map_park_out_green);
                    LogUtil.d(TAG, "14---");
                } else {
                    mImg.setImageResource(R.mipmap.icon_map_park_out_red);
                    LogUtil.d(TAG, "15---");
                }
            }
        }
        //   路内车位 路外停车  占比大于20% 显示绿色点  否则显示红色点
        return BitmapDescriptorFactory.fromView(view);
    }

    /**
     * Overrides the type given to setData for the next getBitmap call.
     */
    public void setType(String type) {
        this.type = type;
    }
}
