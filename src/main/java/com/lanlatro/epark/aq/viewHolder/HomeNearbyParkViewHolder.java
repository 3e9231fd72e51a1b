/*
 * Shows the home screen's block of nearby car parks: each call to setData reads the current
 * location, asks the server for parks in that region and puts the result into a vertical list, or
 * shows an empty view when none come back. Tapping a park opens its detail screen through
 * JumpActivityManager. The "more" link does not navigate itself; it posts a notification so
 * another listener can switch to the full nearby list.
 */
package com.lanlatro.epark.aq.viewHolder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.adapter.NearbyParkAdapter;
import com.lanlatro.epark.aq.common.JumpActivityManager;
import com.lanlatro.epark.aq.function.RequestCallback;
import com.lanlatro.epark.aq.function.UserTransactionFunction;
import com.lanlatro.epark.aq.map.LocationFunction;
import com.lanlatro.epark.aq.model.ParkModel;

import foundation.notification.NotificationCenter;
import foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;
import foundation.widget.staus.StatusView;

import java.util.ArrayList;

public class HomeNearbyParkViewHolder extends RecycleviewViewHolder {
    private String TAG ="HomeNearbyParkViewHolder";
    private TextView more_park;
    private StatusView multiplestatusview_park;
    private RecyclerView recyclerview;
    private NearbyParkAdapter adapter;
    /**
     * Stays null until the first successful query; each successful result replaces the whole list.
     */
    private ArrayList<ParkModel> models;//停车场列表数据
    private Context mContext;



    public HomeNearbyParkViewHolder(View itemView, Context context) {
        super(itemView);
        this.mContext = context;
        initView();
    }


    private void initView() {
        more_park = (TextView) findViewById(R.id.more_park);
        multiplestatusview_park = (StatusView) findViewById(R.id.multiplestatusview_park);
        recyclerview =(RecyclerView)findViewById(R.id.recyclerview);

        // models is still null at this point; the real list is only handed over later through
        // setDatas.
        adapter =new NearbyParkAdapter(mContext,models);

        //设置线性布局管理器
        LinearLayoutManager manager=new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(manager);
        // Fixed size lets the list skip re-measuring itself when its items change.
        recyclerview.setHasFixedSize(true);
        recyclerview.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion, Object o) {

                // The list only ever holds ParkModel items, so the cast matches what the adapter
                // was given.
                ParkModel model = (ParkModel)o;
                JumpActivityManager.getInstance().jumpParkInfoActivity(mContext, model);

            }
        });

        more_park.setOnClickListener(new  View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any object registered for "upto_nearby" reacts; nothing happens if no listener
                // is registered.
                NotificationCenter.defaultCenter.postNotification("upto_nearby");
            }
        });


    }

    @Override
    public void setData(Object o) {
        // The item's content is never read; it only gates whether a query is made.
        if (o==null){
            return;
        }
        AMapLocation aMapLocation = LocationFunction.getInstance().getLocation();
        // Without a location fix no request is sent and the block keeps whatever it showed before.
        if (aMapLocation != null) {
            UserTransactionFunction.queryParksByRegion(mContext, TAG,"1000000", aMapLocation.getLatitude(),aMapLocation.getLongitude(),
                    "0", "0", 0, 1, new RequestCallback() {
                        @Override
                        public void onResult(boolean isOk, Object obj, String serviceId) {
                            // A failed request changes nothing on screen.
                            if (isOk){
                                models = (ArrayList<ParkModel>)obj;
                                // A null result and a list of zero parks both end in the empty
                                // view, for example a region with no parks shows park_empty_view.
                                if (models != null && models.size() > 0) {
                                    adapter.setDatas(models);
                                    multiplestatusview_park.showContent();
                                }else {
                                    // The empty layout is inflated anew on each empty result
                                    // rather than reused.
                                    multiplestatusview_park.showEmpty(View.inflate(mContext, R.layout.park_empty_view, null));
                                }
                            }
                        }
                    });
        }
    }
}
