/*
 * Lists parking lots and opens BuyVipActivity for the one the user taps. loadListData asks the
 * server, through UserTransactionFunction.queryAllParking, for one page of lots matching the name
 * given to getVipParkFragment. It keeps only lots whose ptype is "2" and passes them to
 * setListData. Each row shows the lot's name, its address and its distance from the last fix held
 * by LocationFunction, computed from the lot's scaled coordinates.
 */
package com.lanlatro.epark.aq.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.activity.BuyVipActivity;
import com.lanlatro.epark.aq.function.RequestCallback;
import com.lanlatro.epark.aq.function.UserTransactionFunction;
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

public class VipParkFragment extends BaseRefreshFragment<ParkModel> {
    private String name;

    public VipParkFragment() {
    }

    /**
     * Puts the search name into the arguments bundle under "name", which onAttach reads back into
     * the name field.
     */
    public static Fragment getVipParkFragment(String name) {
        VipParkFragment systemMsgFragment = new VipParkFragment();
        Bundle args = new Bundle();
        args.putString("name", name);
        systemMsgFragment.setArguments(args);
        return systemMsgFragment;
    }

    /**
     * Called when a fragment is first attached to its context.
     * {@link #onCreate(Bundle)} will be called after this.
     * 碎片第一次与活动关联的时候调用（如：初始化一些实例参数）
     *
     * @param context
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            name = getArguments().getString("name");
        }
    }

    @Override
    protected View onCreateContentView() {
        // Assigns the base class's refreshLayout, mRecyclerView and statusView fields from this
        // layout, so the inherited refresh and status handling works on these particular views.
        View contentView = inflateContentView(R.layout.fragment_elecoupon);
        refreshLayout = (SmartRefreshLayout) contentView.findViewById(R.id.refresh_layout);
        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerview);
        statusView = (StatusView) contentView.findViewById(R.id.multiplestatusview);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The tapped row's ParkModel is passed whole to BuyVipActivity, as a Serializable under
        // the key "ParkModel".
        _adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int viewType, Object data) {
                ParkModel parkModel = (ParkModel) data;
                Bundle bundle = new Bundle();
                bundle.putSerializable("ParkModel", parkModel);
                readyGo(BuyVipActivity.class, bundle);
            }
        });

    }

    @Override
    public void loadListData() {
        showLoading("网络请求中");
        // The name field filters the query; the fixed "1" is passed through together with the base
        // class's kPage and kPageSize.
        UserTransactionFunction.queryAllParking(mContext, TAG, name, "1", kPage, kPageSize, new RequestCallback() {
            @Override
            public void onResult(boolean resulecode, Object data, String serviceId) {
                // Callbacks that arrive after the fragment is destroyed are dropped before any
                // view is touched.
                if (isDestroy) return;
                hideLoading();
                if (resulecode) {
                    ArrayList<ParkModel> allParking = (ArrayList<ParkModel>) data;
                    ArrayList<ParkModel> parkModels = new ArrayList<>();
                    // Only lots with ptype "2" are kept. A null or empty reply gives an empty
                    // list, which is still passed to setListData so the page is updated.
                    if (allParking != null && allParking.size() > 0) {
                        for (ParkModel parkModel : allParking) {
                            if (parkModel.getPtype().equals("2")) {
                                parkModels.add(parkModel);
                            }
                        }
                    }
                    setListData(parkModels);
                } else {
                    // On failure, the data object carries the text shown in the toast.
                    showToast(data.toString());
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        return new RecycleviewViewHolder(inflateContentView(R.layout.item_vip_park));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int position, int viewType, Object data) {
        ParkModel parkModel = (ParkModel) data;
        RecycleviewViewHolder viewHolder = (RecycleviewViewHolder) holder;
        TextView tvParkName = (TextView) viewHolder.findViewById(R.id.tvParkName);
        TextView tvParkAdress = (TextView) viewHolder.findViewById(R.id.tvParkAdress);
        TextView tvParkDistance = (TextView) viewHolder.findViewById(R.id.tvParkDistance);
        if (!StringUtil.isEmpty(parkModel.getName())) {
            tvParkName.setText(parkModel.getName());
        } else {
            tvParkName.setText("");
        }

        if (!StringUtil.isEmpty(parkModel.getAddress())) {
            tvParkAdress.setText(parkModel.getAddress());
        } else {
            tvParkAdress.setText("");
        }

        // Distance is shown only when LocationFunction already holds a location; otherwise the
        // field is cleared.
        AMapLocation location = LocationFunction.getInstance().getLocation();
        if (location != null) {
            double lat = 0;
            double lng = 0;
            try {
                // Stored coordinates are divided by 1000000 to six decimals, so a lat of
                // "31230416" becomes 31.230416. If the division throws, lat and lng stay 0.
                lat = MoneyUtil.div(parkModel.getLat(), "1000000", 6);
                lng = MoneyUtil.div(parkModel.getLng(), "1000000", 6);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            // In this call, longitude comes before latitude for both points, the user's location
            // first and then the lot's.
            tvParkDistance.setText("距我" +Utils.getShortDistance(location.getLongitude(), location.getLatitude(), lng, lat, 1));
        } else {
            tvParkDistance.setText("");
        }
    }
}
