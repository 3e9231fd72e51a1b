/*
 * Shows nearby parks on the map screen inherited from FindParkFragment and turns a marker click
 * into a park detail panel. queryParksByRegion records the searched point and asks
 * UserTransactionFunction for parks, with the result going to the base class's mRequestCallback.
 * onActivityCreated wires the map: a touch hides the panel, and a marker click highlights that
 * marker, fills the panel from its ParkModel and arms the navigation button. The selected park,
 * the highlighted marker and its original icon are kept in fields so the next click can restore
 * the earlier marker, and onClick hands the selected park to ParkInfoActivity.
 */
package com.lanlatro.epark.aq.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.Marker;
import com.amap.api.navi.model.NaviLatLng;
import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.activity.FindParkByScriptActivity;
import com.lanlatro.epark.aq.activity.ParkInfoActivity;
import com.lanlatro.epark.aq.activity.ParkListActivity;
import com.lanlatro.epark.aq.function.UserTransactionFunction;
import com.lanlatro.epark.aq.map.AmapNavigationFunction;
import com.lanlatro.epark.aq.map.FindParkToMapUi;
import com.lanlatro.epark.aq.map.FlyMarker;
import com.lanlatro.epark.aq.map.LocationFunction;
import com.lanlatro.epark.aq.model.ParkModel;
import com.lanlatro.epark.aq.tool.MoneyUtil;
import com.lanlatro.epark.aq.tool.Utils;

public class NearByFragment extends FindParkFragment implements FindParkToMapUi.FilterListener {

    private double mLat = 0;
    private double mLng = 0;
    /**
     * Icon the highlighted marker had before it was replaced, kept so it can be put back when
     * another marker is chosen.
     */
    private BitmapDescriptor oldIconMapParkInFNone = null;
    /**
     * Marker now showing the highlighted icon, or null before any park marker is clicked.
     */
    private Marker oldMarker = null;
    /**
     * Park behind the most recently clicked marker, read by the navigation button and by the panel
     * click in onClick.
     */
    private ParkModel parkModel;
    /**
     * 查询停车场
     */
    @Override
    protected void queryParksByRegion(double lat, double lng, String address, int distance) {
        //保存坐标位置
        mLat = lat;
        mLng = lng;

        // The values 0, 1 and 2 of mWhichData all send the same request: page 0 of up to 50 parks
        // around lat/lng. Any other value sends nothing, and the address and distance parameters
        // are not forwarded.
        if (mWhichData==0){
            UserTransactionFunction.queryParksByRegion(mContext, TAG, "1000000", lat, lng, "0","0", 0, 50, mRequestCallback);
        }else if (mWhichData==1){
            UserTransactionFunction.queryParksByRegion(mContext, TAG, "1000000", lat, lng, "0","0", 0, 50, mRequestCallback);
        }else if (mWhichData==2){
            UserTransactionFunction.queryParksByRegion(mContext, TAG, "1000000", lat, lng, "0","0", 0, 50, mRequestCallback);
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        textSearch.setOnClickListener(this);
        imgMapList.setOnClickListener(this);
        rlNavigationContainer.setOnClickListener(this);
        //关闭路况, 缩放到16级
        mapUi.mapFunction.setTrafficEnabled(false);
        mapUi.mapFunction.setZooTo(16f);
        // A map touch hides the park panel, so the panel stays up only until the user touches the
        // map.
        mapUi.mapFunction.getAMapManage().setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                rlNavigationContainer.setVisibility(View.GONE);
                mapUi.setOnMapTouchListener(false);
            }
        });

        mapUi.mapFunction.getAMapManage().setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // The panel is shown before the marker is checked, so a marker with no attached
                // object still shows the panel with the last park filled in.
                rlNavigationContainer.setVisibility(View.VISIBLE);
                try{
                    //此处处理地图marker点击业务
                    if (marker.getObject() == null) return true ;
                    Object object = marker.getObject();
                    if (object instanceof ParkModel) {
                        parkModel = (ParkModel) object;
                        //还原以前的icon
                        if (oldMarker != null){
                            oldMarker.setIcon(oldIconMapParkInFNone);
                        }
                        // The original icon must be saved before setIcon below replaces it.
                        // Clicking the same marker twice still works: it is first restored, then
                        // its original icon is saved again and highlighted again.
                        oldIconMapParkInFNone = marker.getIcons().get(0);
                        oldMarker = marker;
                        FlyMarker flyMarker = new FlyMarker();
                        // The highlighted icon is rebuilt from the park's type and its free and
                        // total seat counts, with the second getBitmap flag true only when
                        // getLogon() is "1".
                        flyMarker.setData(parkModel.getPtype(), parkModel.getFree_num(), parkModel.getCapacity_num(), mContext);
                        BitmapDescriptor bitmap = flyMarker.getBitmap(true, "1".equals(parkModel.getLogon()));
                        marker.setIcon(bitmap);
                        txtParkName.setText(parkModel.getName());
                        mParkAddress.setText(parkModel.getAddress());
                        AMapLocation location = LocationFunction.getInstance().getLocation();
                        double startLat = 0;
                        double startLng = 0;
                        // Without a location fix the start stays at 0,0, and no distance is
                        // shown.
                        if (location!=null){
                            startLat = location.getLatitude();
                            startLng = location.getLongitude();
                        }
                        double endLat = 0;
                        double endLng = 0;
                        try {
                            // Park coordinates are strings passed to MoneyUtil.div with divisor
                            // "1000000" and scale 6. If it throws IllegalAccessException, the end
                            // point stays at 0,0.
                            endLat = MoneyUtil.div(parkModel.getLat(), "1000000", 6);
                            endLng = MoneyUtil.div(parkModel.getLng(), "1000000", 6);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                        if (location!=null){
                            // getShortDistance takes the longitude before the latitude for each
                            // point.
                            txtDistance.setText("距我"+ Utils.getShortDistance(startLng,startLat,endLng,endLat,1));
                        }else {
                            txtDistance.setText("");
                        }
                        mParkSeatInfo.setText(Html.fromHtml("总车位:<font color=\"#007ac8\">" + parkModel.getCapacity_num() + "个</font>" +
                                " 剩余车位:<font color=\"#007ac8\">" + parkModel.getFree_num() +"个"));
                        // A new listener replaces the previous one on every park click. It reads
                        // the parkModel field when pressed, so it targets the latest selected
                        // park.
                        mNavationBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                double endLat = 0;
                                double endLng = 0;
                                try {
                                    endLat = MoneyUtil.div(parkModel.getLat(), "1000000", 6);
                                    endLng = MoneyUtil.div(parkModel.getLng(), "1000000", 6);
                                } catch (IllegalAccessException e) {
                                    e.printStackTrace();
                                }
                                // Navigation starts from the device fix taken at press time.
                                // Without a fix the press does nothing.
                                AMapLocation location = LocationFunction.getInstance().getLocation();
                                if (location == null) return;
                                NaviLatLng startLatLng = new NaviLatLng(location.getLatitude(), location.getLongitude());
                                NaviLatLng endLatLng = new NaviLatLng(endLat, endLng);
                                AmapNavigationFunction.getInstance().startNavigation(startLatLng, endLatLng, mContext);
                            }
                        });
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Returning true marks the click as handled, so AMap skips its own marker click
                // behaviour. It returns true even when the marker had no park or an exception was
                // caught.
                return true;
            }
        });
    }

    @Override
    public void onFilterClick(int id) {
        super.onFilterClick(id);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.textSearch:
                readyGo(FindParkByScriptActivity.class);
                break;

            case R.id.imgMapList:
                readyGo(ParkListActivity.class);
                break;

            // Opens the detail screen for the selected park with a null CollectModel.
            // ParkCollectFragment fills the same two keys the other way round.
            case R.id.rlNavigationContainer:
                Bundle bundle = new Bundle();
                bundle.putSerializable("CollectModel", null);
                bundle.putSerializable("ParkModel", parkModel);
                readyGo(ParkInfoActivity.class,bundle);
                break;

        }


    }

    @Override
    public void onPause() {
        super.onPause();

    }
}
