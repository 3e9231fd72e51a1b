/*
 * Searches parks by the name and position passed in the arguments and shows only those whose ptype
 * is "2", each with photo, name and address. Tapping a row does not navigate. It posts
 * "park_select_out" with the chosen ParkModel, and the screen's other listeners act on it.
 * Requests page through kPage with 100 results per page. Results that arrive after the fragment is
 * destroyed are dropped.
 */
package com.lanlatro.epark.aq.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.function.RequestCallback;
import com.lanlatro.epark.aq.function.UserTransactionFunction;
import com.lanlatro.epark.aq.model.ParkModel;
import com.lanlatro.epark.aq.tool.MoneyUtil;
import com.lanlatro.epark.aq.tool.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import foundation.base.fragment.BaseRefreshFragment;
import foundation.imageloder.GlideImageLoader;
import foundation.notification.NotificationCenter;
import foundation.util.StringUtil;
import foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;
import foundation.widget.staus.StatusView;

import java.util.ArrayList;

/**
 * 停车场搜索
 */
public class SearchParkFragment extends BaseRefreshFragment<ParkModel> {


    /**
     * Search origin in degrees, read from the arguments; scaled by 1,000,000 when sent.
     */
    private double lat;
    private double lng;
    /**
     * Search keyword passed to the region query.
     */
    private String name;

    /**
     * Puts the keyword and coordinates into the arguments so onAttach can restore them on
     * recreation.
     */
    public static Fragment getSearchParkFragment(String name,double lat,double lng) {
        SearchParkFragment fragment = new SearchParkFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name",name);
        bundle.putDouble("lat",lat);
        bundle.putDouble("lng",lng);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            name = getArguments().getString("name");
            lat = getArguments().getDouble("lat");
            lng = getArguments().getDouble("lng");
        }
    }

    @Override
    protected View onCreateContentView() {
        // Supplies the layout and fills the base class's refreshLayout, mRecyclerView and
        // statusView fields.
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
            public void onItemClick(View view, int position, Object data) {
                ParkModel parkModel = (ParkModel) data;
                // The selected park goes out only as a notification; this fragment keeps no
                // selection of its own.
                NotificationCenter.defaultCenter.postNotification("park_select_out",parkModel);
            }
        });
    }

    @Override
    public void loadListData() {
        //数据接入
        UserTransactionFunction.queryParksByRegion(mContext, TAG,"500000000",MoneyUtil.moneyMul(""+lat,"1000000"),MoneyUtil.moneyMul(""+lng,
                "1000000"),"3", "0", "1", kPage, 100, "0",name, "", "", "", new RequestCallback() {
            @Override
            public void onResult(boolean success, Object obj, String serviceId) {
                // A reply that arrives after destruction returns before touching the loading view
                // or the list.
                if (isDestroy) { return; }
                hideLoading();
                if (success) {
                    // Unchecked cast; the success result is expected to be an ArrayList of
                    // ParkModel.
                    ArrayList<ParkModel> parkModels = (ArrayList<ParkModel>) obj;
                    ArrayList<ParkModel> models = new ArrayList<>();
                    if (parkModels != null && parkModels.size() > 0){
                        for (ParkModel parkModel : parkModels){
                            // Only ptype "2" parks are kept, and each park must have a non-null
                            // ptype for equals to be called.
                            if (parkModel.getPtype().equals("2")){
                                models.add(parkModel);
                            }
                        }
                    }
                    // A null, empty or fully filtered reply still reaches setListData, as an empty
                    // list.
                    setListData(models);

                } else {
                    showToast(obj.toString());
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        return new RecycleviewViewHolder(inflateContentView(R.layout.item_search_park));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int realPosition, int viewType, Object data) {
        ParkModel parkModel = (ParkModel) data;
        RecycleviewViewHolder viewHolder = (RecycleviewViewHolder) holder;

        ImageView imgParkPhoto = viewHolder.findViewById(R.id.imgParkPhoto);
        TextView parkName = viewHolder.findViewById(R.id.parkName);
        TextView parkAddress = viewHolder.findViewById(R.id.parkAddress);

        // If the processed URL comes out empty, "" is loaded so the park_img_none placeholder
        // shows. Otherwise the processed URL is used.
        String url = StringUtil.isEmpty(Utils.dealWithImageUrl(parkModel.getPhotokey())) ?
                "" : Utils.dealWithImageUrl(parkModel.getPhotokey());
        GlideImageLoader.create(imgParkPhoto).loadImage(url,R.mipmap.park_img_none);
        // The empty branches write "" so recycled rows don't show another park's name or address.
        if (!StringUtil.isEmpty(parkModel.getName())){
            parkName.setText(parkModel.getName());
        }else {
            parkName.setText("");
        }

        if (!StringUtil.isEmpty(parkModel.getAddress())){
            parkAddress.setText(parkModel.getAddress());
        }else {
            parkAddress.setText("");
        }     
    }

}
