/*
 * Base for a map screen that loads parks around a point and draws them through FindParkToMapUi;
 * subclasses do the actual request in the abstract four-argument queryParksByRegion. A request
 * starts either from the map's region listener, which re-queries only when the distance check
 * passes, or from a "location_park" notification, which always re-queries. mRequestCallback stores
 * the results in parkModels and reapplies the last filter. setDataByMethond then builds
 * baseParkModels from parkModels, whole or filtered by ptype, and hands it to mapUi.addData. The
 * fragment forwards onResume, onPause, onSaveInstanceState and onDestroyView to the map view.
 */
package com.lanlatro.epark.aq.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.TextureMapView;
import com.amap.api.services.core.LatLonPoint;
import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.function.RequestCallback;
import com.lanlatro.epark.aq.map.FindParkToMapUi;
import com.lanlatro.epark.aq.model.BaseParkModel;
import com.lanlatro.epark.aq.model.ParkModel;
import com.lanlatro.epark.aq.tool.MoneyUtil;
import com.lanlatro.epark.aq.tool.Utils;

import foundation.base.fragment.BaseFragment;
import foundation.notification.NotificationCenter;
import foundation.notification.NotificationListener;

import java.util.ArrayList;
import java.util.List;

public abstract class FindParkFragment extends BaseFragment implements FindParkToMapUi.FilterListener, NotificationListener {
    //上次选择的过滤类型，0=全部
    protected int mWhichData = 0;
    protected TextView textSearch;
    protected TextureMapView mapFindPark;

    /**
     * Implemented by subclasses to fetch parks; directQueryParkByRegion always calls it with type
     * "0" and requestType 0. mRequestCallback is the handler in this class, and it expects a
     * List<ParkModel> as its result.
     */
    protected abstract void queryParksByRegion(double lat, double lon,String type,int requestType);

    protected View view;
    protected FindParkToMapUi mapUi;
    /**
     * baseParkModels is the list last handed to mapUi, parkModels holds the latest server result,
     * and roadParkModels holds the subset kept by the last type filter.
     */
    protected List<BaseParkModel> baseParkModels = new ArrayList<>();
    protected List<ParkModel> parkModels = new ArrayList<>();
    protected List<ParkModel> roadParkModels = new ArrayList<>();
    protected ImageView imgMapList;//上方列表图标
    protected CheckBox tvAll, tvRoad, tvPark;
    protected ImageView imgLocate;//定位图标
    protected ImageButton ivMapFangDa, ivMapSuoXiao;//放大、缩小
    protected RelativeLayout rlNavigationContainer;//底部弹框容器
    protected TextView txtParkName, txtDistance, mParkSeatInfo, mParkAddress;//停车名称、距离、剩余车位、地址
    protected CheckBox mNavationBtn;//导航

    /**
     * Shared result handler. It replaces parkModels wholesale and redraws using the filter in
     * mWhichData, so a new result keeps the user's current filter choice.
     */
    protected RequestCallback mRequestCallback = new RequestCallback() {
        @Override
        public void onResult(boolean success, Object result, String serviceId) {
            if (isDestroy)
                return;
            hideLoading();
            if (success) {
                List<ParkModel> mList = (List<ParkModel>) result;
                // Server results are tagged as parkType 0 and replace parkModels.
                for (ParkModel model:mList){
                    model.setParkType(0);
                }
                parkModels.clear();
                parkModels.addAll(mList);
                setDataByMethond(mWhichData);
            } else {
                showToast(result.toString());
            }
        }
    };

    @Override
    protected View onCreateContentView() {
        view = inflateContentView(R.layout.fragment_nearby);
        textSearch = (TextView) view.findViewById(R.id.textSearch);
        imgMapList = (ImageView) view.findViewById(R.id.imgMapList);
        mapFindPark = (TextureMapView) view.findViewById(R.id.mapFindPark);
        tvAll = view.findViewById(R.id.tvAll);
        tvRoad = view.findViewById(R.id.tvRoad);
        tvPark = view.findViewById(R.id.tvPark);
        imgLocate = view.findViewById(R.id.imgLocate);
        ivMapFangDa = view.findViewById(R.id.ivMapFangDa);
        ivMapSuoXiao = view.findViewById(R.id.ivMapSuoXiao);
        rlNavigationContainer = view.findViewById(R.id.rlNavigationContainer);
        txtParkName = view.findViewById(R.id.txtPark);// 停车场车位名称
        mParkSeatInfo = view.findViewById(R.id.txtParkSeatInfo);//停车场车位详情：空闲、预约、停车
        txtDistance = view.findViewById(R.id.txtDistanceFromMe);// 距离、时长
        mParkAddress = view.findViewById(R.id.txtParkAddress);// 停车场地址
        mNavationBtn = view.findViewById(R.id.cbNavigation);// 开始导航
        // mapUi wraps the same root view, but it is only initialized later in onActivityCreated,
        // using the saved state.
        mapUi = new FindParkToMapUi(mContext, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This registration is paired with removeListener in onDestroyView.
        NotificationCenter.defaultCenter.addListener("location_park", this);
        mapUi.setInitialization(savedInstanceState);
        mapUi.setmListener(this);
        mapUi.setOnQueryParksByRegion(new FindParkToMapUi.OnQueryParksByRegionListener() {
            @Override
            public void onQueryParks(double mLatitude, double mLongitude) {
                // This call resolves to the private two-argument overload, which applies the
                // distance check first, not to the abstract four-argument method.
                queryParksByRegion(mLatitude,mLongitude);
            }
        });
        mapUi.initMapFunction();
    }

    private void queryParksByRegion(double mLatitude, double mLongitude) {
        // Distance runs from the last queried point stored in mapUi to the new centre. A new query
        // is made only when MoneyUtil.moneyCompareLarge(distance, "500") returns true, so small
        // pans keep the parks already shown.
        String distance=Utils.getShortDistance(mapUi.getOldLng(),
                mapUi.getOldLat(), mLongitude, mLatitude, 100);
        if (MoneyUtil.moneyCompareLarge(distance,"500")) {
            //刷新地图停车场
            directQueryParkByRegion(mLatitude,mLongitude);
        }

    }

    protected void directQueryParkByRegion(double lat, double lon) {
        // The old point is updated after the request is issued, so later distance checks measure
        // from this queried point.
        mapUi.mapFunction.setMapLocation(lat, lon);
        queryParksByRegion(lat, lon,"0",0);
        mapUi.setOldLat(lat);
        mapUi.setOldLng(lon);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapUi.getMapView().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapUi.getMapView().onPause();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mapUi.getMapView().onSaveInstanceState(outState);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The map is cleared before its view is destroyed. The listener is then removed so no
        // location_park event reaches a fragment without a view.
        mapUi.clearAmap();
        mapUi.getMapView().onDestroy();
        NotificationCenter.defaultCenter.removeListener(this);
    }

    @Override
    public void onFilterClick(int whichData) {
        // The choice is stored so mRequestCallback can reapply it to the next result.
        mWhichData = whichData;
        setDataByMethond(whichData);
    }

    public void setDataByMethond(int whichData) {
        // 0 clears the road subset so updateData shows all of parkModels; 1 and 2 filter by ptype;
        // any other value leaves the map as it is.
        if (whichData == 0) {//全部
            roadParkModels.clear();
            updateData();
        } else if (whichData == 1) {
            setRoadModes("1");
        } else if (whichData == 2) {
            setRoadModes("2");
        }
    }

    private void updateData() {
        // Merge rule: a single non-empty list is used alone, and two non-empty lists are
        // interleaved park-first with the longer list's remainder appended. For example,
        // parkModels [P0,P1] and roadParkModels [R0,R1,R2] give P0,R0,P1,R1,R2, while [P0,P1,P2]
        // and [R0] give P0,R0,P1,P2. If both are empty, an empty list goes to addData.
        baseParkModels.clear();
        if (roadParkModels.size() > 0 && parkModels.size() == 0) {
            baseParkModels.addAll(roadParkModels);
        } else if (roadParkModels.size() == 0 && parkModels.size() > 0) {
            baseParkModels.addAll(parkModels);
        } else if (roadParkModels.size() > 0 && parkModels.size() > 0) {
            int mLoadParksCount = roadParkModels.size();
            int mLoadParksOut = parkModels.size();
            if (mLoadParksCount > mLoadParksOut) {//以多的item为item数，不够的进行补充
                for (int i = 0; i < mLoadParksCount; i++) {
                    if (i < mLoadParksOut) {
                        baseParkModels.add(parkModels.get(i));
                    }
                    baseParkModels.add(roadParkModels.get(i));
                }
            } else {
                for (int i = 0; i < mLoadParksOut; i++) {//以多的item为item数，不够的进行补充
                    baseParkModels.add(parkModels.get(i));
                    if (i < mLoadParksCount) {
                        baseParkModels.add(roadParkModels.get(i));
                    }

                }
            }
        }
        mapUi.addData(baseParkModels);
    }

    private void setRoadModes(String str) {
        roadParkModels.clear();
        // Filtering changes the shared ParkModel objects: each match gets parkType set to the
        // parsed filter, so "2" sets 2, and keeps it until a new result resets parkType to 0. Only
        // the matches go into baseParkModels.
        for (int i = 0; i < parkModels.size(); i++) {
            ParkModel bean = parkModels.get(i);
            if (bean.getPtype().equals(str)) {
                bean.setParkType(Integer.parseInt(str));
                roadParkModels.add(bean);
            }
        }
        baseParkModels.clear();
        baseParkModels.addAll(roadParkModels);
        mapUi.addData(baseParkModels);

    }

    @Override
    public boolean onNotification(Notification notification) {
        // A location_park notification skips the distance check and always queries around the
        // given LatLonPoint.
        if (notification.key.equals("location_park")) {
            LatLonPoint object = (LatLonPoint) notification.object;
            directQueryParkByRegion(object.getLatitude(), object.getLongitude());
        }
        return false;
    }
}
