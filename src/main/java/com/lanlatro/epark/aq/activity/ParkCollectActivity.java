/*
 * Lists the customer's saved parking lots, page by page, and lets each one be opened or removed.
 * loadListData queries the saved lots for the stored customer id, using the base class's kPage and
 * kPageSize, and passes the result to setListData. BindViewHolder fills each row and attaches the
 * open and delete handlers. A successful delete calls loadListData again so the list shows the
 * removal.
 */
package com.lanlatro.epark.aq.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.common.AppContext;
import com.lanlatro.epark.aq.function.RequestCallback;
import com.lanlatro.epark.aq.function.UserTransactionFunction;
import com.lanlatro.epark.aq.map.LocationFunction;
import com.lanlatro.epark.aq.model.CollectModel;
import com.lanlatro.epark.aq.model.IsBind;

import foundation.base.activity.BaseRecyclerViewActivity;
import foundation.util.StringUtil;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:我的收藏
 */
public class ParkCollectActivity extends BaseRecyclerViewActivity<CollectModel> {
    /**
     * Position captured once in onCreate from the last known location. Both values stay 0.0 when
     * no location is available.
     */
    private double lng;
    private double lat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的收藏");
        showBack();

        AMapLocation locaGps = LocationFunction.getInstance().getLocation();
        if (locaGps != null) {
            lat = locaGps.getLatitude();
            lng = locaGps.getLongitude();
        }
        // Customises the base class's empty view for this list.
        emptyRetryView.setBackground(mContext.getDrawable(R.mipmap.icon_no_collect));
        txtMessage.setText("暂无收藏");
    }

    @Override
    public void loadListData() {
        UserTransactionFunction.queryParkCollect(mContext, TAG, AppContext.getInstance()
                       .    getAppPref().getUserInfo().getCust_id(), "",
                "", kPage, kPageSize, new RequestCallback() {
                      @Override
                      public void onResult(boolean success, Object result, String serviceId) {
                          // Results that arrive after destruction are dropped. On failure the
                          // result carries the message that is shown.
                          if (isDestroy) {
                              return;
                          }
                          hideLoading();
                          if (success) {
                              ArrayList<CollectModel> collectList = (ArrayList<CollectModel>) result;
                              setListData(collectList);
                          } else {
                              showToast(result.toString());
                          }
                      }
                  }
        );
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        return new RecycleviewViewHolder(inflateContentView(R.layout.item_park_collect));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int position, int viewtype, final
    Object item) {
        final CollectModel collectModel = (CollectModel) item;
        RecycleviewViewHolder hader = (RecycleviewViewHolder) holder;
        LinearLayout llContainer = (LinearLayout) hader.findViewById(R.id.llContainer);
        TextView tvParkName = (TextView) hader.findViewById(R.id.tvParkName);
        TextView tvParkAdress = (TextView) hader.findViewById(R.id.tvParkAdress);
        Button btnDelete = (Button) hader.findViewById(R.id.btnDelete);
        // Both name and address fall back to empty text, so a recycled row never keeps a previous
        // lot's values.
        if (!StringUtil.isEmpty(collectModel.getName())) {
            tvParkName.setText(collectModel.getName());
        } else {
            tvParkName.setText("");
        }
        llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //停车场信息页面
                Bundle bundle = new Bundle();
                // The park model slot is filled explicitly with null, so only the saved-lot record
                // is passed on.
                bundle.putSerializable("CollectModel", collectModel);
                bundle.putSerializable("ParkModel", null);
                readyGo(ParkInfoActivity.class, bundle);
            }
        });
        String address = "";
        if (!StringUtil.isEmpty(collectModel.getAddress())) {
            address = collectModel.getAddress();
        }
        tvParkAdress.setText(address);
        // 删除收藏
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal is by the saved entry's id. A null result list counts as a failed
                // delete. A non-empty list counts as success and reloads the current page, while
                // an empty list shows the raw result as a toast.
                UserTransactionFunction.removeParkCollect(mContext, TAG, collectModel.getId(), new
                    RequestCallback() {
                    @Override
                    public void onResult(boolean success, Object result, String serviceId) {
                        // Same destroyed-activity guard as the list request, since the delete
                        // response can arrive after the user has left.
                        if (isDestroy) {
                            return;
                        }
                        hideLoading();
                        if (success) {
                            List<IsBind> list = (List<IsBind>) result;
                            if (list == null) {
                                showToast("删除失败");
                            } else {
                                if (list.size() > 0) {
                                    IsBind isBind = list.get(0);
                                    loadListData();
                                } else {
                                    showToast(result.toString());
                                }
                            }
                        } else {
                            showToast(result.toString());
                        }
                    }
                });
            }
        });
    }
}
