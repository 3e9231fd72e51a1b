/*
 * Shows the search history handed in through the arguments, sorted by SearchHistoryModel's natural
 * order. Type-0 rows are parks, and tapping one moves the main screen to the stored coordinates. A
 * row of any other type shows the second text view, and tapping it wipes the user's history from
 * the database and redraws the list, which is then empty. When the list is null or empty,
 * park_search_his_view is shown as the empty state. The fragment supplies its own layout and wires
 * the base class's refreshLayout, mRecyclerView and statusView.
 */
package com.lanlatro.epark.aq.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.activity.MainActivity;
import com.lanlatro.epark.aq.common.AppContext;
import com.lanlatro.epark.aq.db.DatabaseImpl;
import com.lanlatro.epark.aq.model.SearchHistoryModel;
import com.lanlatro.epark.aq.tool.MoneyUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import foundation.base.fragment.BaseRefreshFragment;
import foundation.notification.NotificationCenter;
import foundation.util.StringUtil;
import foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;
import foundation.widget.staus.StatusView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 停车场搜索界面
 */
public class ParkSearchHisFragment extends BaseRefreshFragment<SearchHistoryModel> {

    /**
     * The arguments list; it is sorted in place by loadListData and cleared in place after a
     * history wipe.
     */
    private ArrayList<SearchHistoryModel> historys;

    private LatLonPoint selectLatLonPoint;


    /**
     * The list travels as Parcelables in the fragment arguments, so a recreated fragment gets the
     * same entries back.
     */
    public static ParkSearchHisFragment getParkSearchHisFragment(ArrayList<SearchHistoryModel> historys) {
        ParkSearchHisFragment parkSearchHisFragment = new ParkSearchHisFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("historys", historys);
        parkSearchHisFragment.setArguments(bundle);
        return parkSearchHisFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            // Read in onAttach so the list is ready before the base class first calls
            // loadListData.
            historys = getArguments().getParcelableArrayList("historys");
        }
    }


    @Override
    public void loadListData() {
        if (historys != null && historys.size() > 0) {
            // Sorts the list object itself using SearchHistoryModel's compareTo, so the elements
            // must be Comparable.
            Collections.sort(historys);
            setListData(historys);
        } else {

            // A null or empty list shows a dedicated empty view instead of rows.
            View view = View.inflate(mContext, R.layout.park_search_his_view, null);
            statusView.showEmpty(view);
        }
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        return new RecycleviewViewHolder(inflateContentView(R.layout.item_park_search_his));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int realPosition, int viewType, Object data) {
        SearchHistoryModel searchHistoryModel = (SearchHistoryModel) data;
        RecycleviewViewHolder viewHolder = (RecycleviewViewHolder) holder;
        TextView tvSearchHistoryArea1 = viewHolder.findViewById(R.id.tvSearchHistoryArea1);
        TextView tvSearchHistoryArea2 = viewHolder.findViewById(R.id.tvSearchHistoryArea2);
        // Type 0 shows only the first text view and every other type only the second; both always
        // get the same area text, so the type decides only which view is visible.
        if (searchHistoryModel.getType() == 0) {
            tvSearchHistoryArea1.setVisibility(View.VISIBLE);
            tvSearchHistoryArea2.setVisibility(View.GONE);
        } else {
            tvSearchHistoryArea1.setVisibility(View.GONE);
            tvSearchHistoryArea2.setVisibility(View.VISIBLE);
        }

        if (!StringUtil.isEmpty(searchHistoryModel.getArea())) {
            tvSearchHistoryArea1.setText(searchHistoryModel.getArea());
            tvSearchHistoryArea2.setText(searchHistoryModel.getArea());
        } else {
            // Clearing both views keeps a recycled holder from showing a previous row's area.
            tvSearchHistoryArea1.setText("");
            tvSearchHistoryArea2.setText("");
        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        _adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object data) {
                SearchHistoryModel searchHistoryModel = (SearchHistoryModel) data;
                if (searchHistoryModel.getType() == 0) {
                    double lat = 0;
                    double lng = 0;
                    try {
                        // The stored scaled longs are turned back into degrees, e.g. 106551000 /
                        // 1000000 at scale 6 gives 106.551; if div throws, the point stays (0, 0).
                        lat = MoneyUtil.div("" + searchHistoryModel.getLatitude(), "1000000", 6);
                        lng = MoneyUtil.div("" + searchHistoryModel.getLongitude(), "1000000", 6);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    selectLatLonPoint = new LatLonPoint(lat, lng);

                    //发送消息
                    NotificationCenter.defaultCenter.postNotification("location_park", selectLatLonPoint);
                    NotificationCenter.defaultCenter.postNotification("upto_nearby");
                    readyGo(MainActivity.class);

                } else {
                    try {
                        // The database is reopened, then the current user's history is deleted.
                        // The local list is cleared only after that succeeds, so loadListData
                        // falls into the empty-view branch. If the database step throws, the list
                        // stays as it was.
                        DatabaseImpl.getInstance(mContext).close();
                        DatabaseImpl.getInstance(mContext).open();
                        DatabaseImpl.getInstance(mContext).clearSearchHistory(AppContext.getInstance().getAppPref().getUserInfo().getCust_id());
                        historys.clear();
                        loadListData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    @Override
    protected View onCreateContentView() {
        // Inflates its own layout and fills the base class's view fields; statusView must be set
        // here because loadListData uses it for the empty state.
        View view = inflateContentView(R.layout.fragment_elecoupon);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        statusView = (StatusView) view.findViewById(R.id.multiplestatusview);
        return view;
    }

}
