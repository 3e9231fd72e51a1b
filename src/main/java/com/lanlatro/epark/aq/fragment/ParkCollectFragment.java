/*
 * Lists the current user's saved parks in a paged, refreshable list and opens a saved park's
 * details on tap. loadListData fetches a page from UserTransactionFunction and passes the rows to
 * setListData, while getViewHolder and BindViewHolder draw each row. The item click listener set
 * in onActivityCreated passes the chosen CollectModel to ParkInfoActivity.
 */
package com.lanlatro.epark.aq.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.activity.ParkInfoActivity;
import com.lanlatro.epark.aq.common.AppContext;
import com.lanlatro.epark.aq.function.RequestCallback;
import com.lanlatro.epark.aq.function.UserTransactionFunction;
import com.lanlatro.epark.aq.model.CollectModel;

import foundation.base.fragment.BaseRefreshFragment;
import foundation.util.StringUtil;
import foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

import java.util.ArrayList;

public class ParkCollectFragment extends BaseRefreshFragment<CollectModel> {


    @Override
    public void loadListData() {
        // The request uses the logged-in user's cust_id and the base class's kPage and kPageSize,
        // and passes the two empty strings as given.
        UserTransactionFunction.queryParkCollect(mContext,TAG, AppContext.getInstance().getAppPref().getUserInfo().getCust_id(),
                "","",kPage,kPageSize,new RequestCallback() {
                    @Override
                    public void onResult(boolean success, Object o, String serviceId) {
                        // A response that arrives after the fragment is destroyed is dropped
                        // before any view is touched.
                        if (isDestroy){
                            return;
                        }
                        hideLoading();
                        if (success){
                            ArrayList listResult=(ArrayList)o;
                            setListData(listResult);
                        }else {
                            // On failure the callback object is shown as a string in a toast, and
                            // setListData is not called.
                            showToast(o.toString());
                        }
                    }
                });
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        View view=inflateContentView(R.layout.item_collect_park);
        return new RecycleviewViewHolder(view);
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int pos, int viewType, final Object bean) {
        final CollectModel collectModel= (CollectModel) bean;
        RecycleviewViewHolder recycleviewViewHolder= (RecycleviewViewHolder) holder;
        TextView tv_parkname= (TextView) recycleviewViewHolder.findViewById(R.id.tvParkName);
        // The empty branch clears any text a recycled row may still hold from an earlier park.
        if (!StringUtil.isEmpty(collectModel.getName())){
            tv_parkname.setText(collectModel.getName());
        }else {
            tv_parkname.setText("");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        _adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos, Object bean) {
                CollectModel model= (CollectModel) bean;
                Bundle bundle=new Bundle();
                bundle.putSerializable("CollectModel",model);
                // ParkInfoActivity gets the saved park under CollectModel and null under
                // ParkModel, the reverse of what NearByFragment sends.
                bundle.putSerializable("ParkModel",null);
                readyGo(ParkInfoActivity.class, bundle);
            }
        });
    }

}
