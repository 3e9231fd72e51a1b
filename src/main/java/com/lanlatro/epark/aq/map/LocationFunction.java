/*
 * Holds one process-wide location client, caches the latest fix, and fans each fix out to
 * registered listeners and to one map location callback. startLocation replaces any running
 * client. stopLocation with a listener stops the client only once no listener remains.
 */
package com.lanlatro.epark.aq.map;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.LocationSource;
import com.lanlatro.epark.aq.common.AppContext;

import java.util.concurrent.ConcurrentLinkedQueue;

public class LocationFunction implements AMapLocationListener {
    /**
     * Created eagerly; every caller shares this instance and its state.
     */
    private static LocationFunction mInstance = new LocationFunction();
    private AMapLocationClient mLocationClient;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Holds only one map callback; each startLocation call replaces it, and the no-argument form
     * sets it to null.
     */
    private LocationSource.OnLocationChangedListener mListener;

    private LocationFunction() {
    }

    public static LocationFunction getInstance() {
        return mInstance;
    }

    /**
     * A concurrent queue lets listeners be added or removed while onLocationChanged iterates,
     * without a ConcurrentModificationException.
     */
    private ConcurrentLinkedQueue<LocateListener> locateListeners = new ConcurrentLinkedQueue<>();


    /**
     * Null and already-registered listeners are ignored, so each listener is notified once per
     * fix.
     */
    public void setLocateListener(LocateListener listener) {
        if (listener != null && !locateListeners.contains(listener)) {
            locateListeners.add(listener);
        }
    }

    public void removeLocateListener(LocateListener listener){
        if (listener != null && locateListeners.contains(listener)) {
            locateListeners.remove(listener);
        }
    }


    /**
     * Destroys any existing client first, so only one runs. The new client reports every 10 s in
     * high-accuracy mode, without GPS-first, with a 30 s network timeout, address lookup and
     * cached fixes allowed.
     */
    public void startLocation(LocateListener listener, LocationSource.OnLocationChangedListener onLocationChangedListener) {
        stopLocation();
        mLocationClient = new AMapLocationClient(AppContext.getInstance().getBaseContext());
        mLocationClient.setLocationListener(this);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setGpsFirst(false);
        mLocationOption.setHttpTimeOut(30000);
        mLocationOption.setInterval(10000);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setOnceLocation(false);
        mLocationOption.setOnceLocationLatest(false);
        // This setter is static and applies to every client, not only to this option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        mLocationOption.setSensorEnable(false);
        mLocationOption.setWifiScan(true);
        mLocationOption.setLocationCacheEnable(true);
        mLocationOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();

        mListener = onLocationChangedListener;
        setLocateListener(listener);
    }

    /**
     * Restarts the client with no map callback and adds no listener.
     */
    public void startLocation() {
        startLocation(null, null);
    }

    /**
     * The client keeps running while any other listener is still registered.
     */
    public void stopLocation(LocateListener listener) {
        locateListeners.remove(listener);
        if (locateListeners.isEmpty())
            stopLocation();
    }

    private void stopLocation() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();//停止定位后，本地定位服务并不会被销毁
            mLocationClient.onDestroy();//销毁定位客户端，同时销毁本地定位服务。
            mLocationClient = null;
        }
    }

    private AMapLocation mLocation = null;
    public AMapLocation getLocation() {
        return mLocation;
    }
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // The cache is overwritten even with null, so getLocation can return null after such a
        // callback.
        mLocation = aMapLocation;
        for (LocateListener listener : locateListeners) {
            listener.LocationChanged(aMapLocation);
        }
        // Only non-null fixes reach the map callback, while LocateListeners also receive null.
        if (mListener != null && aMapLocation != null) {
            mListener.onLocationChanged(aMapLocation);
        }
    }

}
