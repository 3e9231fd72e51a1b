/*
 * Binds a list of ParkModel into a RecyclerView. Every row uses a NearbyParkViewHolder built from
 * item_nearby_park, and setUpData hands that row's data object to the holder to fill in.
 */
package com.lanlatro.epark.aq.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.model.ParkModel;
import com.lanlatro.epark.aq.viewHolder.NearbyParkViewHolder;

import foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter;

import java.util.ArrayList;

public class NearbyParkAdapter extends BaseRecyclerViewAdapter {


    public NearbyParkAdapter(Context mContext, ArrayList<ParkModel> list) {
        super(mContext, list);
    }

    @Override
    public void setUpData(RecyclerView.ViewHolder holder, int pos, int itemtype, Object data) {
        // The cast holds because onCreateViewHolder creates only NearbyParkViewHolder, whatever
        // viewType is passed.
        NearbyParkViewHolder inholder = (NearbyParkViewHolder) holder;
        inholder.setData(data);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NearbyParkViewHolder(inflateItemView(R.layout.item_nearby_park,parent),mContext);
    }

}
