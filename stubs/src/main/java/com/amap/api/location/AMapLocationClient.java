// Stand-in for the AMap location SDK (device stand-in): fixes come from system properties "amap.location.latitude", "amap.location.longitude" and "amap.location.city".
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * startLocation delivers a fix on the main thread at once and then every interval (once only
 * when the option says so) until stopLocation. Without both coordinate properties, or with
 * unreadable ones, the fix is an error fix: code 12 at 0/0.
 */
public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            if (option.isOnceLocation()) {
                started = false;
            } else {
                handler.postDelayed(this, option.getInterval());
            }
            if (listener != null) listener.onLocationChanged(readFix());
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(tick);
        started = true;
        handler.post(tick);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(tick);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private static AMapLocation readFix() {
        AMapLocation location = new AMapLocation("lbs");
        String latitude = System.getProperty("amap.location.latitude");
        String longitude = System.getProperty("amap.location.longitude");
        try {
            if (latitude == null || longitude == null) throw new NumberFormatException("no fix set");
            location.setLatitude(Double.parseDouble(latitude));
            location.setLongitude(Double.parseDouble(longitude));
            location.setCity(System.getProperty("amap.location.city"));
        } catch (NumberFormatException e) {
            location.setLatitude(0);
            location.setLongitude(0);
            location.setErrorCode(12);
        }
        return location;
    }
}
