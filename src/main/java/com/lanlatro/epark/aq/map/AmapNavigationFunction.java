/*
 * Builds an amapuri route-plan URI from start and end coordinates and opens it in the AMap app
 * through a lazily created singleton. When no activity can take the intent, a toast asks the user
 * to install the app.
 */
package com.lanlatro.epark.aq.map;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.amap.api.navi.model.NaviLatLng;
import com.lanlatro.epark.aq.R;

import foundation.ToastManager;

/**
 * 描述：调起高德地图 App 做路线规划导航
 */
public class AmapNavigationFunction {

    private static AmapNavigationFunction instance;

    /**
     * synchronized so that two concurrent first calls still create one instance.
     */
    public static synchronized AmapNavigationFunction getInstance() {
        if (instance == null) {
            instance = new AmapNavigationFunction();
        }
        return instance;
    }

    public void startNavigation(NaviLatLng start, NaviLatLng end, Context context) {
        // The app name is URI-encoded so spaces or non-ASCII characters stay inside the
        // sourceApplication value; coordinates use Java's default double formatting.
        String uri = "amapuri://route/plan/?sourceApplication=" + Uri.encode(context.getString(R.string.app_name))
                + "&slat=" + start.getLatitude() + "&slon=" + start.getLongitude()
                + "&dlat=" + end.getLatitude() + "&dlon=" + end.getLongitude()
                + "&dev=0&t=0";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Limiting the intent to this package keeps other apps from taking it; if the package is
        // missing, startActivity throws ActivityNotFoundException.
        intent.setPackage("com.autonavi.minimap");
        // NEW_TASK lets a non-Activity context start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastManager.manager.show("请先安装高德地图");
        }
    }
}
