/*
 * Lists parks around a given point, filtered on the device by park type and subtype, and lets the
 * user open a park's details or navigate to it. The factory puts the distance, subtype, ptype and
 * point into the arguments, and onAttach copies them back. loadListData sends the distance and
 * point to queryParksByRegion, then keeps the parks that match ptype and subtype in mParkModels
 * and hands them to setListData. Each row shows the name, seats, address and distance from the
 * query point, and its go area starts navigation from the device's current location.
 */
package com.lanlatro.epark.aq.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.navi.model.NaviLatLng;
import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.activity.ParkInfoActivity;
import com.lanlatro.epark.aq.function.RequestCallback;
import com.lanlatro.epark.aq.function.UserTransactionFunction;
import com.lanlatro.epark.aq.map.AmapNavigationFunction;
import com.lanlatro.epark.aq.map.LocationFunction;
import com.lanlatro.epark.aq.model.ParkModel;
import com.lanlatro.epark.aq.tool.MoneyUtil;
import com.lanlatro.epark.aq.tool.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import foundation.base.fragment.BaseRefreshFragment;
import foundation.util.StringUtil;
import foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;
import foundation.widget.staus.StatusView;

import java.util.ArrayList;

public class ParkListFragment extends BaseRefreshFragment<ParkModel> {
    /**
     * Filter and query values copied from the arguments in onAttach. lat and lng are the query
     * point, not the device location.
     */
    private String distance;
    private String subtype;
    private String ptype;
    private double lat;
    private double lng;
    /**
     * Filtered parks from the latest response. The same list object is cleared and refilled on
     * every response.
     */
    private ArrayList<ParkModel> mParkModels = new ArrayList<>();


    /**
     * All five values are stored in the arguments, so a recreated fragment queries and filters the
     * same way. The keys must match onAttach.
     */
    public static ParkListFragment getParkListFragment(String distance, String subtype,String ptype, double lat, double lng){
        ParkListFragment parkListFragment=new ParkListFragment();
        Bundle bundle=new Bundle();
        bundle.putString("distance",distance);
        bundle.putString("subtype",subtype);
        bundle.putString("ptype",ptype);
        bundle.putDouble("lat",lat);
        bundle.putDouble("lng",lng);
        parkListFragment.setArguments(bundle);
        return parkListFragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments()!=null){
            distance=getArguments().getString("distance");
            subtype=getArguments().getString("subtype");
            ptype=getArguments().getString("ptype");
            lat=getArguments().getDouble("lat");
            lng=getArguments().getDouble("lng");
        }
    }

    @Override
    protected View onCreateContentView() {
        View view = inflateContentView(R.layout.fragment_elecoupon);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        statusView = (StatusView) view.findViewById(R.id.multiplestatusview);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        _adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos, Object bean) {
                // Tapping a row passes only the ParkModel to ParkInfoActivity.
                ParkModel model = (ParkModel) bean;
                Bundle bundle=new Bundle();
                bundle.putSerializable("ParkModel",model);
                readyGo(ParkInfoActivity.class,bundle);
            }
        });
    }

    @Override
    public void loadListData() {
        // Only the distance and the point come from the arguments. ptype and subtype are applied
        // to the response in the loops below.
        UserTransactionFunction.queryParksByRegion(mContext,TAG,distance,lat,lng,"0","0",kPage,kPageSize,new RequestCallback() {
            @Override
            public void onResult(boolean success, Object o, String serviceId) {
                if (isDestroy){
                    return;
                }
                hideLoading();
                // The list is cleared before the success check. On success with a null or empty
                // page, setListData receives the empty list.
                mParkModels.clear();
                if (success){
                    ArrayList listResult = (ArrayList) o;
                    if (listResult!=null && listResult.size() > 0){
                        // When ptype is "0", parks match on subtype alone. Any other ptype must
                        // match together with subtype. A subtype of "0" matches every park.
                        if (!ptype.equals("0")){
                            // For example, ptype "2" with subtype "0" keeps every park whose ptype
                            // is "2". With subtype "3", a park needs both subtype "3" and ptype
                            // "2".
                            for (ParkModel entity : (ArrayList<ParkModel>)listResult) {
                                if ((subtype.equals("0") || entity.getSubtype().equals(subtype))&&entity.getPtype().equals(ptype)) {
                                    mParkModels.add(entity);
                                }
                            }
                        }else if (ptype.equals("0")){
                            // For example, ptype "0" with subtype "3" keeps parks of subtype "3"
                            // whatever their ptype.
                            for (ParkModel entity : (ArrayList<ParkModel>)listResult) {
                                if (subtype.equals("0") || entity.getSubtype().equals(subtype)) {
                                    mParkModels.add(entity);
                                }
                            }
                        }else {
                            mParkModels=listResult;
                        }
                    }

                    setListData(mParkModels);
                }else {
                    showToast(o.toString());
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        View view=inflateContentView(R.layout.item_park_list);
        return new RecycleviewViewHolder(view);
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int pos, int viewType, final Object bean) {
        final ParkModel parkModel= (ParkModel) bean;
        RecycleviewViewHolder recycleviewViewHolder= (RecycleviewViewHolder) holder;
        TextView tv_name= (TextView) recycleviewViewHolder.findViewById(R.id.txtName);
        TextView tv_parkseat= (TextView) recycleviewViewHolder.findViewById(R.id.txtParkSeat);
        TextView tv_address= (TextView) recycleviewViewHolder.findViewById(R.id.txtAddress);
        LinearLayout linearLayout= (LinearLayout) recycleviewViewHolder.findViewById(R.id.llContainer);
        TextView tv_llContainer= (TextView) recycleviewViewHolder.findViewById(R.id.txtGo);
        TextView txtDistance= (TextView) recycleviewViewHolder.findViewById(R.id.txtDistance);


        if (!StringUtil.isEmpty(parkModel.getName())){
            tv_name.setText(parkModel.getName());
        }else {
            tv_name.setText("");
        }

        // The seat line is shown when at least one of the two counts is non-empty.
        if (!StringUtil.isEmpty(parkModel.getCapacity_num())||!StringUtil.isEmpty(parkModel.getFree_num())){
            tv_parkseat.setText(Html.fromHtml("总车位:<font color=\"#007ac8\">" + parkModel.getCapacity_num()+ "个</font>" +
                    " 剩余车位:<font color=\"#007ac8\">" +parkModel.getFree_num() + "个"));
        }else {
            tv_parkseat.setText("");
        }

        if (!StringUtil.isEmpty(parkModel.getAddress())){
            tv_address.setText(parkModel.getAddress());
        }else {
            tv_address.setText("");
        }

        double endLat = 0;
        double endLng = 0;
        try {
            // Park coordinates go through MoneyUtil.div with divisor "1000000" and scale 6. If it
            // throws, both stay 0.
            endLat = MoneyUtil.div(parkModel.getLat(), "1000000", 6);
            endLng = MoneyUtil.div(parkModel.getLng(), "1000000", 6);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Distance is measured from the fragment's query point, longitude first, not from the
        // device's location.
        txtDistance.setText("距我"+ Utils.getShortDistance(lng,lat,endLng,endLat,1));


        // The listener is set on every bind, replacing the one from the row's previous park, and
        // it captures this row's parkModel.
        linearLayout.setOnClickListener(new View.OnClickListener() {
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
                // Navigation starts from the device fix at press time. With no fix the tap does
                // nothing.
                AMapLocation location = LocationFunction.getInstance().getLocation();
                if (location == null) return;
                NaviLatLng startLatLng = new NaviLatLng(location.getLatitude(), location.getLongitude());
                NaviLatLng endLatLng = new NaviLatLng(endLat, endLng);
                AmapNavigationFunction.getInstance().startNavigation(startLatLng, endLatLng, mContext);
            }
        });
    }


}
