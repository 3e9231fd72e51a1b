/*
 * Searches parks by a keyword that arrives through the "search_park" notification, lists their
 * names, and sends the main screen to whichever park is tapped. onActivityCreated registers the
 * listener and the click handler. onNotification stores the keyword and calls loadListData, which
 * queries around the current location with coordinates scaled by 1,000,000. A tap turns the park's
 * scaled coordinates back into degrees and saves the park as a type-0 search-history row. It then
 * posts "location_park" and "upto_nearby" and opens MainActivity. The listener is removed again in
 * onDestroyView.
 */
package com.lanlatro.epark.aq.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.activity.MainActivity;
import com.lanlatro.epark.aq.common.AppContext;
import com.lanlatro.epark.aq.db.DatabaseImpl;
import com.lanlatro.epark.aq.function.RequestCallback;
import com.lanlatro.epark.aq.function.UserTransactionFunction;
import com.lanlatro.epark.aq.map.LocationFunction;
import com.lanlatro.epark.aq.model.ParkModel;
import com.lanlatro.epark.aq.model.SearchHistoryModel;
import com.lanlatro.epark.aq.tool.MoneyUtil;

import foundation.base.fragment.BaseRefreshFragment;
import foundation.notification.NotificationCenter;
import foundation.notification.NotificationListener;
import foundation.util.StringUtil;
import foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

import java.util.ArrayList;

/**
 * 停车场搜索页
 */
public class ParkSearchFragment extends BaseRefreshFragment<ParkModel> implements NotificationListener {
    /**
     * Search text from the last "search_park" notification; while it is null or empty,
     * loadListData sends no request.
     */
    private String key;
    /**
     * Built on each item click from the picked park.
     */
    private LatLonPoint selectLatLonPoint;

    @Override
    public void loadListData() {
        // If the location service has no fix yet, both stay 0 and the query is built from those
        // zeros.
        double lat = 0;
        double lng = 0;
        AMapLocation aMapLocation = LocationFunction.getInstance().getLocation();
        if (aMapLocation != null) {
            lat = aMapLocation.getLatitude();
            lng = aMapLocation.getLongitude();
        }
//        数据接入
        if (!StringUtil.isEmpty(key))
            UserTransactionFunction.queryParksByRegion(mContext, TAG, "500000000", MoneyUtil.moneyMul("" + lat, "1000000"), MoneyUtil.moneyMul("" + lng,
                    "1000000"), "0", "0", "1", 0, 20, "0", key, "0", "2", "0", new RequestCallback() {
                @Override
                public void onResult(boolean success, Object obj, String serviceId) {
                    // A successful reply with a null or empty list only shows a toast, and
                    // setListData is not called, so the rows already shown stay on screen.
                    if (success) {
                        // Unchecked cast: on success the request's result object is expected to be
                        // an ArrayList of ParkModel.
                        ArrayList<ParkModel> parkModels = (ArrayList<ParkModel>) obj;
                        if (parkModels != null && parkModels.size() > 0) {
                            setListData(parkModels);
                        } else {
                            showToast("未搜索到相关停车场");
                        }
                    } else {
                        // On failure obj carries the error to show, so the callback must pass a
                        // non-null object here.
                        showToast(obj.toString());
                    }
                }
            });
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {

        return new RecycleviewViewHolder(inflateContentView(R.layout.item_park_search));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int realPosition, int viewType, Object data) {
        ParkModel parkModel = (ParkModel) data;

        RecycleviewViewHolder viewHolder = (RecycleviewViewHolder) holder;
        TextView tvParkName = viewHolder.findViewById(R.id.tvParkName);

        // The empty-name branch sets "" so a recycled row never keeps the previous park's name.
        if (!StringUtil.isEmpty(parkModel.getName())) {
            tvParkName.setText(parkModel.getName());
        } else {
            tvParkName.setText("");
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and removed in onDestroyView, so keywords are only picked up while the
        // view exists.
        NotificationCenter.defaultCenter.addListener("search_park", this);
        _adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object data) {
                ParkModel parkModel = (ParkModel) data;
                double parkLat = 0;
                double parkLng = 0;
                try {
                    // Park coordinates are stored as integers scaled by 1,000,000, e.g. "29563000"
                    // / 1000000 at scale 6 gives 29.563. If div throws, the point falls back to
                    // (0, 0).
                    parkLat = MoneyUtil.div(parkModel.getLat(), "1000000", 6);
                    parkLng = MoneyUtil.div(parkModel.getLng(), "1000000", 6);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                selectLatLonPoint = new LatLonPoint(parkLat, parkLng);

                SearchHistoryModel searchHistoryModel = new SearchHistoryModel();
                // The history row is keyed by the logged-in user's cust_id, the same id that
                // ParkSearchHisFragment uses when clearing history.
                searchHistoryModel.setUserID(AppContext.getInstance().getAppPref().getUserInfo().getCust_id());
                AMapLocation location = LocationFunction.getInstance().getLocation();
                if (location != null) {
                    searchHistoryModel.setCity(location.getCity());
                }
                searchHistoryModel.setArea(parkModel.getName());
                // History keeps the scaled integer form, so the park's lat and lng must be
                // whole-number strings for Long.parseLong.
                searchHistoryModel.setLatitude(Long.parseLong(parkModel.getLat()));
                searchHistoryModel.setLongitude(Long.parseLong(parkModel.getLng()));
                // Type 0 marks a park entry; ParkSearchHisFragment navigates on type-0 rows and
                // treats any other type as the clear-history row.
                searchHistoryModel.setType(0);
                try {
                    // The database is closed and reopened before the write; any exception is only
                    // printed, so navigation below still happens.
                    DatabaseImpl.getInstance(mContext).close();
                    DatabaseImpl.getInstance(mContext).open();
                    DatabaseImpl.getInstance(mContext).insertOrUpdateSearchHistory(searchHistoryModel);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //发送消息
                NotificationCenter.defaultCenter.postNotification("location_park", selectLatLonPoint);
                // The point is posted before "upto_nearby", and both go out before MainActivity is
                // brought up.
                NotificationCenter.defaultCenter.postNotification("upto_nearby");

                readyGo(MainActivity.class);

            }
        });
    }

    @Override
    public boolean onNotification(Notification notification) {
        // Returning true marks the notification as handled here; other keys return false and are
        // left to other listeners.
        if (notification.key.equals("search_park")) {
            key = (String) notification.object;
            loadListData();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        NotificationCenter.defaultCenter.removeListener(this);
    }
}
