/*
 * Lists the regions returned by queryRegionsByCity and hands the tapped one back to the caller.
 * The base list activity drives loading through loadListData and builds rows through getViewHolder
 * and BindViewHolder. A tap posts the RegionNameModel under "user_regionname" on
 * NotificationCenter and closes the screen.
 */
package com.lanlatro.epark.aq.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.function.RequestCallback;
import com.lanlatro.epark.aq.function.UserTransactionFunction;
import com.lanlatro.epark.aq.model.RegionNameModel;

import foundation.base.activity.BaseRecyclerViewActivity;
import foundation.notification.NotificationCenter;
import foundation.util.StringUtil;
import foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

import java.util.ArrayList;

public class RegionNameActivity extends BaseRecyclerViewActivity<RegionNameModel> {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("选择区域");
        showBack();
        // The chosen region leaves this screen only through the "user_regionname" notification,
        // and the activity finishes right after posting it.
        _adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int viewType, Object obj) {
                RegionNameModel data = (RegionNameModel) obj;
                NotificationCenter.defaultCenter.postNotification("user_regionname", data);
                finish();
            }
        });
    }

    @Override
    public void loadListData() {
        UserTransactionFunction.queryRegionsByCity(mContext, TAG, new RequestCallback() {
            @Override
            public void onResult(boolean isSuccess, Object response, String serviceId) {
                if (isDestroy) return;
                hideLoading();
                if (isSuccess) {
                    // The response is cast to an ArrayList of RegionNameModel and passed whole to
                    // setListData.
                    ArrayList<RegionNameModel> dataList = (ArrayList<RegionNameModel>) response;
                    setListData(dataList);
                } else {
                    showToast(response.toString());
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        return new RecycleviewViewHolder(inflateContentView(R.layout.item_region));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder viewHolder, int position, int viewType, Object obj) {
        RegionNameModel data = (RegionNameModel) obj;
        RecycleviewViewHolder holder = (RecycleviewViewHolder) viewHolder;
        TextView tvRegionName = (TextView) holder.findViewById(R.id.tvRegionName);
        // An empty name writes "" so that a recycled row does not keep the text of an earlier
        // item.
        if (!StringUtil.isEmpty(data.getRegionname())){
            tvRegionName.setText(data.getRegionname());
        }else{
            tvRegionName.setText("");
        }

    }
}
