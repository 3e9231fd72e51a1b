/*
 * Drives a parking-finder map screen. It binds the map view, the zoom and locate buttons and three
 * filter checkboxes from a host view. It then reacts to location fixes and camera moves by asking
 * an OnQueryParksByRegionListener to fetch parks around a point. Results come back through
 * addData, which redraws one marker per ParkModel plus a centre marker that follows the camera;
 * notifyData then shows or hides those markers by billing_method. Calls must go setInitialization
 * first, then initMapFunction, because the latter uses the views the former binds. The
 * bInitLocation flag is shared by the location and camera callbacks and decides which of them
 * triggers a query.
 */
package com.lanlatro.epark.aq.map;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.model.BaseParkModel;
import com.lanlatro.epark.aq.model.ParkModel;
import com.lanlatro.epark.aq.tool.CommUtils;
import com.lanlatro.epark.aq.tool.MoneyUtil;

import java.util.ArrayList;
import java.util.List;

public class FindParkToMapUi implements LocationSource, AMap.OnCameraChangeListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Created lazily by initMapFunction and null until then, so methods that use it directly must
     * not run earlier.
     */
    public AmapFunction mapFunction;
    private Marker marker;
    private Context context;
    /**
     * Markers for the parks of the latest addData call, in list order; the centre marker is kept
     * apart so the filters never hide it.
     */
    protected List<Marker> parkMarkers = new ArrayList<>();
    /**
     * Last fix that caused a recentre; it is null until the first fix, which always counts as a
     * move.
     */
    private LatLng last_latlng;
    /**
     * True means the next location fix recentres the map and queries parks; onLocateSuccess clears
     * it, and onCameraChangeFinish queries only while it is false.
     */
    public boolean bInitLocation = true;
    private View view;
    private String TAG = "FindParkToMapUi";
    protected Marker mCenterMarker;
    /**
     * Current camera target, updated on every camera change; addData places the centre marker
     * here, and both are 0 until the first camera change.
     */
    private double selLat;
    private double selLng;
    private TextureMapView mapFindPark;// 高德地图
    private ImageButton ivMapFangDa;// 放大地图
    private ImageButton ivMapSuoXiao;// 缩小
    private CheckBox mRoad_park;// 路边停车
    private CheckBox mPark;// 停车场
    private CheckBox mAll;// 全部
    public BaseParkModel baseParkModel;
    private ImageView imgLocate;
    /**
     * Filter value passed to CommUtils.isParkingDisplay in notifyData; this class only stores it.
     */
    private int billing_method;
    private FilterListener mListener;
    /**
     * Receives fixes from LocationFunction; null fixes are ignored, and others re-enable map touch
     * handling before the recentring logic runs.
     */
    private LocateListener mLocateListener = new LocateListener() {
        @Override
        public void LocationChanged(AMapLocation location) {
            if (location != null) {
                mapFunction.setOnMapTouchListener(true);//控制手动操作地图
                onLocateSuccess(location);
            }
        }
    };

    /**
     * Only stores the arguments; nothing is bound until setInitialization.
     */
    public FindParkToMapUi(Context context, View view) {
        this.context = context;
        this.view = view;
    }

    public void setmListener(FilterListener mListener) {
        this.mListener = mListener;
    }


    public void setOnMapTouchListener(boolean bTouch) {
        mapFunction.setOnMapTouchListener(bTouch);
    }

    public void setbInitLocation(boolean bInitLocation) {
        this.bInitLocation = bInitLocation;
    }

    public int getBilling_method() {
        return billing_method;
    }


    public void setBilling_method(int billing_method) {
        this.billing_method = billing_method;
    }


    public double getOldLat() {
        return oldLat;
    }

    public void setOldLat(double oldLat) {
        this.oldLat = oldLat;
    }

    public double getOldLng() {
        return oldLng;
    }

    public void setOldLng(double oldLng) {
        this.oldLng = oldLng;
    }

    private double oldLat;
    private double oldLng;

    /**
     * Forces the next fix to recentre and query, then binds the views; the bundle goes to the map
     * view's onCreate, so this belongs in the host's creation step.
     */
    public void setInitialization(Bundle bundle) {
        bInitLocation = true;
        setFindView(bundle);
    }


    /**
     * The null check means repeated calls create one AmapFunction and register listeners once. It
     * reads mapFindPark and the buttons, so setInitialization must run first. The map starts at a
     * fixed default point with its zoom controls hidden until a fix arrives.
     */
    public void initMapFunction() {
        if (mapFunction == null) {

            mapFunction = new AmapFunction(mapFindPark, this);
            mapFunction.setUiZoom(false);
            mapFunction.setMapLocationMove(32.0105, 112.0856);//移到默认位置

            setListener();
        }
    }


    public void clearAmap() {
        if (mapFunction != null) {
            mapFunction.clearAmap();
        }
    }

    /**
     * Treats a missing previous point as a move; otherwise it returns true only when the
     * straight-line distance, in metres as AMapUtils returns it, exceeds 50, e.g. 30 m apart gives
     * false and 80 m gives true.
     */
    private boolean IsDistanceMoreOneMile(LatLng last_latlng, LatLng latlng) {
        if (last_latlng == null)
            return true;
        float distance = AMapUtils.calculateLineDistance(last_latlng, latlng);
        if (distance > 50)
            return true;
        return false;
    }

    /**
     * Looks up views inside the host view through CommUtils; the three checkboxes share this
     * object as their change listener.
     */
    private void setFindView(Bundle bundle) {
        mapFindPark = (TextureMapView) CommUtils.findViewById(context, view, R.id.mapFindPark);
        imgLocate = (ImageView) CommUtils.findViewById(context, view, R.id.imgLocate);
        ivMapFangDa = (ImageButton) CommUtils.findViewById(context, view, R.id.ivMapFangDa);
        ivMapSuoXiao = (ImageButton) CommUtils.findViewById(context, view, R.id.ivMapSuoXiao);
        mapFindPark.onCreate(bundle);


        mAll = (CheckBox) CommUtils.findViewById(context, view, R.id.tvAll);
        mPark = (CheckBox) CommUtils.findViewById(context, view, R.id.tvPark);
        mRoad_park = (CheckBox) CommUtils.findViewById(context, view, R.id.tvRoad);

        mAll.setOnCheckedChangeListener(this);
        mPark.setOnCheckedChangeListener(this);
        mRoad_park.setOnCheckedChangeListener(this);
    }


    /**
     * Animates over 300 ms; callers here pass null, so nothing is notified when the animation ends
     * or is cancelled.
     */
    private void changeCamera(CameraUpdate update, AMap.CancelableCallback callback) {
        mapFunction.getAMapManage().animateCamera(update, 300, callback);
    }

    /**
     * Besides the zoom buttons, the locate button jumps to the last fix cached by LocationFunction
     * and does nothing when none exists yet.
     */
    private void setListener() {
        mapFunction.getAMapManage().setOnCameraChangeListener(this);
        ivMapFangDa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeCamera(CameraUpdateFactory.zoomIn(), null);
            }
        });
        ivMapSuoXiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeCamera(CameraUpdateFactory.zoomOut(), null);
            }
        });

        imgLocate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                mapFunction.setOnMapTouchListener(true);//控制手动操作地图
                AMapLocation aMapLocation = LocationFunction.getInstance().getLocation();
                if (aMapLocation != null) {
                    mapFunction.setMapLocation(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                }
            }
        });
    }

    public TextureMapView getMapView() {
        return mapFindPark;
    }

    /**
     * Replaces all park markers: the list and the map's markers are cleared first, so calling it
     * twice does not stack markers. Entries that are not ParkModel are skipped, and a null list
     * leaves only the centre marker.
     */
    public void addData(List<BaseParkModel> list) {
        parkMarkers.clear();
        mapFunction.clearMarker();
        if (list != null) {
            for (BaseParkModel baseParkModel : list) {
                if (baseParkModel instanceof ParkModel) {
                    ParkModel parkModel = (ParkModel) baseParkModel;
                    FlyMarker mFlyMarker = new FlyMarker();
                    // Icon colour comes from free versus total spaces, as worked out in FlyMarker.
                    mFlyMarker.setData(parkModel.getPtype(), parkModel.getFree_num(), parkModel.getCapacity_num(), context);
                    double lat = 0, lng = 0;
                    // Coordinates arrive as scaled strings and are divided by 1000000 to six
                    // decimals, e.g. "31500000" becomes 31.5; if the division throws, lat and lng
                    // stay 0 and the marker is still added.
                    try {
                        lat = MoneyUtil.div(parkModel.getLat(), "1000000", 6);
                        lng = MoneyUtil.div(parkModel.getLng(), "1000000", 6);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    // Markers start unselected, and a logon value of "1" selects the online icon
                    // branch; the model is attached so notifyData can read it back.
                    Marker marker = mapFunction.addMarker(lat, lng, true, baseParkModel, mFlyMarker.getBitmap(false, "1".equals(parkModel.getLogon())));
                    parkMarkers.add(marker);
                    marker.setVisible(true);
                }
            }
        }
        // Added after the park markers and kept out of parkMarkers, so notifyData never changes
        // its visibility.
        mCenterMarker = mapFunction.addMarker(selLat, selLng, true, null, BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_zhongxindian));
    }


    /**
     * The map's callback is handed to LocationFunction, which keeps only the most recent one.
     */
    private void startLocation(LocationSource.OnLocationChangedListener listener) {
        LocationFunction.getInstance().startLocation(mLocateListener, listener);
    }

    /**
     * Removes this screen's listener; the shared client stops only if no other listener remains.
     */
    private void stopLocation() {
        LocationFunction.getInstance().removeLocateListener(mLocateListener);
        LocationFunction.getInstance().stopLocation(mLocateListener);
    }

    /**
     * The first fix, or a fix more than 50 m from the last recentre point, sets bInitLocation. A
     * set flag is consumed at once by moving the camera to the fix and asking for parks there, so
     * small movements leave the camera where the user put it.
     */
    public void onLocateSuccess(AMapLocation location) {
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());

        if (location != null || last_latlng == null) {
            if (IsDistanceMoreOneMile(last_latlng, latLng)) {
                last_latlng = latLng;
                bInitLocation = true;
            }
        }
        if (marker != null)
            marker.setPosition(new LatLng(location.getLatitude(), location.getLongitude()));
        if (bInitLocation) {
            bInitLocation = false;
            mapFunction.setMapLocationMove(location.getLatitude(), location.getLongitude());
            if (mOnQueryParksByRegionListener != null) {
                mOnQueryParksByRegionListener.onQueryParks(location.getLatitude(), location.getLongitude());
            }
        }
    }

    /**
     * Called by the map when its location layer is enabled; starts the shared location client.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        startLocation(onLocationChangedListener);
    }

    @Override
    public void deactivate() {
        stopLocation();
    }

    /**
     * Runs during camera moves and keeps the centre marker pinned to the camera target.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        selLat = cameraPosition.target.latitude;
        selLng = cameraPosition.target.longitude;
        if (mCenterMarker != null)
            mCenterMarker.setPosition(new LatLng(selLat, selLng));
    }

    /**
     * Queries parks at the new target once a move ends, unless a location-driven recentre is still
     * pending.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        if (context == null) return;
        if (!bInitLocation) {
            double currentLat = cameraPosition.target.latitude;//缩放后重新查詢
            double currentLng = cameraPosition.target.longitude;
            if (mOnQueryParksByRegionListener != null) {
                mOnQueryParksByRegionListener.onQueryParks(currentLat, currentLng);
            }
        }
    }

    /**
     * Re-evaluates each park marker against billing_method; a marker without a ParkModel passes
     * null to CommUtils.isParkingDisplay.
     */
    public void notifyData() {
        for (Marker marker : parkMarkers) {
            Object obj = marker.getObject();
            ParkModel parkModel = null;
            if (obj instanceof ParkModel) {
                parkModel = (ParkModel) marker.getObject();
            }
            boolean isVisible = CommUtils.isParkingDisplay(parkModel, billing_method);
            marker.setVisible(isVisible);
        }
    }


    /**
     * Optional; while it is null, fixes and camera moves still update the map but no park query is
     * issued.
     */
    private OnQueryParksByRegionListener mOnQueryParksByRegionListener = null;

    public void setOnQueryParksByRegion(OnQueryParksByRegionListener onQueryParksByRegionListener) {
        this.mOnQueryParksByRegionListener = onQueryParksByRegionListener;
    }


    /**
     * Receives the point, in degrees, around which parks should be fetched.
     */
    public interface OnQueryParksByRegionListener {
        void onQueryParks(double lat, double lon);
    }

    /**
     * Makes the three checkboxes act as a single choice: checking one restyles all three and
     * unchecks the other two. Style and filter codes differ: All uses style 1 and filter 0, Road
     * uses style 2 and filter 1, Park uses style 3 and filter 2.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (compoundButton.getId()) {
            case R.id.tvAll:
                if (isChecked) {//状态改变，才设置;否则会执行两次点击事件 isChecked是true/false
                    setFilterBtnColorNew(1);
                    if (mListener != null)
                        mListener.onFilterClick(0);
                    // Unchecking here calls back into this method with false, which the guard
                    // ignores.
                    mRoad_park.setChecked(false);
                    mPark.setChecked(false);
                }
                break;
            case R.id.tvPark:
                if (isChecked) {
                    setFilterBtnColorNew(3);
                    if (mListener != null)
                        mListener.onFilterClick(2);
                    mAll.setChecked(false);
                    mRoad_park.setChecked(false);
                }
                break;
            case R.id.tvRoad:
                if (isChecked) {
                    setFilterBtnColorNew(2);
                    if (mListener != null) {
                        mListener.onFilterClick(1);
                    }
                    mAll.setChecked(false);
                    mPark.setChecked(false);
                }
                break;
        }
    }

    /**
     * 停车场 路边停车 全部
     * selectType 1-全部 2-路边停车 3-停车场
     * 设置字体颜色，背景
     */
    private void setFilterBtnColorNew(int selectType) {
        // Each branch paints the chosen box orange with white text and a white icon, and paints
        // the other two white with grey text and normal icons; any other value changes nothing.
        if (selectType == 1) {//全部
            mAll.setTextColor(context.getResources().getColor(R.color.white));
            mAll.setBackgroundResource(R.drawable.bg_orange_rounded_borders);
            Drawable isAll = context.getResources().getDrawable(R.mipmap.selected_icon_all_white);
            // Bounds must be set first because setCompoundDrawables draws with the drawable's own
            // bounds; without them the icon has zero size.
            isAll.setBounds(0, 0, isAll.getIntrinsicWidth(), isAll.getIntrinsicHeight());
            mAll.setCompoundDrawables(null, isAll, null, null);

            mRoad_park.setTextColor(context.getResources().getColor(R.color.color_555555));
            mRoad_park.setBackgroundResource(R.drawable.bg_white_rounded_borders);
            Drawable isRoadPark = context.getResources().getDrawable(R.mipmap.selected_icon_road);
            isRoadPark.setBounds(0, 0, isRoadPark.getIntrinsicWidth(), isRoadPark.getIntrinsicHeight());
            mRoad_park.setCompoundDrawables(null, isRoadPark, null, null);

            mPark.setTextColor(context.getResources().getColor(R.color.color_555555));
            mPark.setBackgroundResource(R.drawable.bg_white_rounded_borders);
            Drawable isPark = context.getResources().getDrawable(R.mipmap.selected_icon_park);
            isPark.setBounds(0, 0, isPark.getIntrinsicWidth(), isPark.getIntrinsicHeight());
            mPark.setCompoundDrawables(null, isPark, null, null);

        } else if (selectType == 2) {//路边
            mAll.setTextColor(context.getResources().getColor(R.color.color_555555));
            mAll.setBackgroundResource(R.drawable.bg_white_rounded_borders);
            Drawable isAll = context.getResources().getDrawable(R.mipmap.selected_icon_all);
            isAll.setBounds(0, 0, isAll.getIntrinsicWidth(), isAll.getIntrinsicHeight());
            mAll.setCompoundDrawables(null, isAll, null, null);


            mRoad_park.setTextColor(context.getResources().getColor(R.color.white));
            mRoad_park.setBackgroundResource(R.drawable.bg_orange_rounded_borders);
            Drawable isRoadPark = context.getResources().getDrawable(R.mipmap.selected_icon_road_white);
            isRoadPark.setBounds(0, 0, isRoadPark.getIntrinsicWidth(), isRoadPark.getIntrinsicHeight());
            mRoad_park.setCompoundDrawables(null, isRoadPark, null, null);

            mPark.setTextColor(context.getResources().getColor(R.color.color_555555));
            mPark.setBackgroundResource(R.drawable.bg_white_rounded_borders);
            Drawable isPark = context.getResources().getDrawable(R.mipmap.selected_icon_park);
            isPark.setBounds(0, 0, isPark.getIntrinsicWidth(), isPark.getIntrinsicHeight());
            mPark.setCompoundDrawables(null, isPark, null, null);
        } else if (selectType == 3) {//停车场
            mAll.setTextColor(context.getResources().getColor(R.color.color_555555));
            mAll.setBackgroundResource(R.drawable.bg_white_rounded_borders);
            Drawable isAll = context.getResources().getDrawable(R.mipmap.selected_icon_all);
            isAll.setBounds(0, 0, isAll.getIntrinsicWidth(), isAll.getIntrinsicHeight());
            mAll.setCompoundDrawables(null, isAll, null, null);

            mRoad_park.setTextColor(context.getResources().getColor(R.color.color_555555));
            mRoad_park.setBackgroundResource(R.drawable.bg_white_rounded_borders);
            Drawable isRoadPark = context.getResources().getDrawable(R.mipmap.selected_icon_road);
            isRoadPark.setBounds(0, 0, isRoadPark.getIntrinsicWidth(), isRoadPark.getIntrinsicHeight());
            mRoad_park.setCompoundDrawables(null, isRoadPark, null, null);

            mPark.setTextColor(context.getResources().getColor(R.color.white));
            mPark.setBackgroundResource(R.drawable.bg_orange_rounded_borders);
            Drawable isPark = context.getResources().getDrawable(R.mipmap.selected_icon_park_white);
            isPark.setBounds(0, 0, isPark.getIntrinsicWidth(), isPark.getIntrinsicHeight());
            mPark.setCompoundDrawables(null, isPark, null, null);
        }


    }

    /**
     * Receives 0 for all, 1 for roadside and 2 for car park from the checkboxes.
     */
    public interface FilterListener {
        void onFilterClick(int type);
    }

}
