/*
 * Lists car parks around the user's position, filtered by distance, subtype and ptype chosen in a
 * ParkListLabelMultiDrawer. The drawer gets the fixed distance options and reports each choice
 * back through onSelected. onSelected then swaps in a new ParkListFragment built from the drawer's
 * current values and the stored lat and lng. If no location fix exists at start, the first fix
 * from LocationFunction triggers the initial load.
 */
package com.lanlatro.epark.aq.activity;

import android.os.Bundle;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.fragment.ParkListFragment;
import com.lanlatro.epark.aq.map.LocateListener;
import com.lanlatro.epark.aq.map.LocationFunction;
import com.lanlatro.epark.aq.model.DistanceModel;
import com.lanlatro.epark.aq.ui.ParkListLabelMultiDrawer;

import foundation.base.activity.BaseActivity;
import foundation.util.StringUtil;

import java.util.ArrayList;

/**
 * Description：停车场列表界面
 */
public class ParkListActivity extends BaseActivity implements LocateListener, ParkListLabelMultiDrawer.HistoryListener {
    private ParkListLabelMultiDrawer mParkListLabelMultiDrawer;
    /**
     * Distance options shown in the drawer; values are in centimetres, so "100000" is 1 km.
     */
    private ArrayList<DistanceModel> list = new ArrayList<DistanceModel>();

    {
        //距离选项，单位：厘米
        DistanceModel model1 = new DistanceModel("100000", "1km");
        DistanceModel model2 = new DistanceModel("300000", "3km");
        DistanceModel model3 = new DistanceModel("500000", "5km");
        DistanceModel model4 = new DistanceModel("1000000", "10km");
        DistanceModel model5 = new DistanceModel("2000000", "20km");
        list.add(model1);
        list.add(model2);
        list.add(model3);
        list.add(model4);
        list.add(model5);
    }

    @Override
    protected View onCreateContentView() {
        mParkListLabelMultiDrawer = new ParkListLabelMultiDrawer(this);
        return inflateContentView(R.layout.activity_park_list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("停车场列表");
        showBack();
        mParkListLabelMultiDrawer.setInitialization();
        mParkListLabelMultiDrawer.setmListener(this);
        requestCarInfo();
    }

    private void requestCarInfo() {
        // Loads at once when a fix is known, otherwise waits for LocationChanged; the drawer's
        // options are set either way.
        AMapLocation location = LocationFunction.getInstance().getLocation();
        mParkListLabelMultiDrawer.updateCarsList(list);
        if (location != null) {
            lat = location.getLatitude();
            lng = location.getLongitude();
            onSelected("500000", "", "");
        } else {
            LocationFunction.getInstance().setLocateListener(this);
        }
    }

    double lng = 0;//经度
    double lat = 0;//纬度

    @Override
    public void onSelected(String distance, String orderby1, String orderby2) {
        // Builds the fragment from the drawer's state, not from the arguments; an empty distance
        // becomes "500000000", which in centimetres is 5000 km.
        replaceFragment(R.id.content_layout, ParkListFragment.getParkListFragment(StringUtil.isEmpty(mParkListLabelMultiDrawer.getDistance()) ? "500000000" : mParkListLabelMultiDrawer.getDistance(),
                mParkListLabelMultiDrawer.getSubtype(), mParkListLabelMultiDrawer.getPtype(), lat, lng));
    }

    @Override
    public void LocationChanged(AMapLocation location) {
        // Only the first fix after opening without one is taken. It builds the list around it.
        LocationFunction.getInstance().removeLocateListener(this);
        lat = location.getLatitude();
        lng = location.getLongitude();
        onSelected("", "", "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener again in case no fix arrived before the activity closed.
        LocationFunction.getInstance().removeLocateListener(this);
    }
}
