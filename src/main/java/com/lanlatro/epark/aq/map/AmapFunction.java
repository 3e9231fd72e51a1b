/*
 * Wraps the AMap of one TextureMapView: the constructor wires the location source and turns on the
 * my-location layer, and the other methods move or zoom the camera, toggle traffic and zoom
 * buttons, and add markers. Markers added here are kept in a list so clearMarker can remove only
 * them, while clearAmap wipes every overlay and forgets the list.
 */
package com.lanlatro.epark.aq.map;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：高德地图操作封装（定位图层、镜头、标记、路况）
 */
public class AmapFunction {

    private final AMap aMap;
    /**
     * Holds only markers created by addMarker; both clear methods empty it.
     */
    private final List<Marker> markers = new ArrayList<>();
    /**
     * -1 matches no location style, so the first setOnMapTouchListener call always applies one.
     */
    private int locationType = -1;

    public AmapFunction(TextureMapView mapView, LocationSource locationSource) {
        aMap = mapView.getMap();
        aMap.setLocationSource(locationSource);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        // Runs before setMyLocationEnabled, so the layer starts in follow mode.
        setOnMapTouchListener(true);
        aMap.setMyLocationEnabled(true);
    }

    public AMap getAMapManage() {
        return aMap;
    }

    /**
     * 控制手动操作地图：true 定位点跟随设备移动镜头，false 用户操作地图后只显示定位点
     */
    public void setOnMapTouchListener(boolean follow) {
        int type = follow ? MyLocationStyle.LOCATION_TYPE_FOLLOW_NO_CENTER : MyLocationStyle.LOCATION_TYPE_SHOW;
        // Skips rebuilding the style when the mode is unchanged, e.g. a second call with true
        // after the first.
        if (type != locationType) {
            locationType = type;
            aMap.setMyLocationStyle(new MyLocationStyle().myLocationType(type));
        }
    }

    //缩放按钮
    public void setUiZoom(boolean enabled) {
        aMap.getUiSettings().setZoomControlsEnabled(enabled);
    }

    //镜头直接移到该点
    public void setMapLocationMove(double lat, double lng) {
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(lat, lng)));
    }

    //镜头以动画移到该点
    public void setMapLocation(double lat, double lng) {
        aMap.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(lat, lng)));
    }

    public void setZooTo(float zoom) {
        // Changes zoom without animation and keeps the current centre.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(zoom));
    }

    public void setTrafficEnabled(boolean enabled) {
        aMap.setTrafficEnabled(enabled);
    }

    /**
     * 添加标记，object 可通过 marker.getObject() 取回
     */
    public Marker addMarker(double lat, double lng, boolean visible, Object object, BitmapDescriptor icon) {
        Marker marker = aMap.addMarker(new MarkerOptions().position(new LatLng(lat, lng)).icon(icon).visible(visible));
        marker.setObject(object);
        markers.add(marker);
        return marker;
    }

    //清除本类添加的标记
    public void clearMarker() {
        // Each tracked marker is removed from the map, then the list is emptied so a later call
        // does not touch them again.
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
    }

    //清除地图上所有覆盖物
    public void clearAmap() {
        // aMap.clear also removes overlays not added here; the list is cleared so stale markers
        // are not removed a second time.
        markers.clear();
        aMap.clear();
    }
}
