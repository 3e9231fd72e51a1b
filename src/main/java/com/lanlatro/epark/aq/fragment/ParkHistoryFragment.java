/*
 * Shows the user's parking records for one filter set: a car id, a pay flag, and a start and end
 * time. The factory stores these in the fragment's arguments, onAttach copies them into fields,
 * and loadListData sends them with the user's cust_id to UserTransactionFunction.queryParkHistory.
 * Results fill the inherited refresh list, an empty result switches the status view to an
 * empty-record layout, and tapping a row opens ParkHistoryDetailActivity with that record.
 */
package com.lanlatro.epark.aq.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.activity.ParkHistoryDetailActivity;
import com.lanlatro.epark.aq.common.AppContext;
import com.lanlatro.epark.aq.function.RequestCallback;
import com.lanlatro.epark.aq.function.UserTransactionFunction;
import com.lanlatro.epark.aq.model.ParkHistoryModel;
import com.lanlatro.epark.aq.tool.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import foundation.base.fragment.BaseRefreshFragment;
import foundation.util.StringUtil;
import foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;
import foundation.widget.staus.StatusView;

import java.util.ArrayList;

public class ParkHistoryFragment extends BaseRefreshFragment<ParkHistoryModel> {
    private String carid;
    private String payflag;
    private String s_time;
    private String e_time;


    /**
     * The filters go in a Bundle rather than a constructor, so Android can rebuild the fragment
     * with the same filters after recreating it. The keys must match those read in onAttach.
     */
    public static ParkHistoryFragment getParkHistoryFragment(String carid, String payflag, String s_time, String e_time){
        ParkHistoryFragment parkHistoryFragment=new ParkHistoryFragment();
        Bundle bundle=new Bundle();
        bundle.putString("carid",carid);
        bundle.putString("payflag",payflag);
        bundle.putString("s_time",s_time);
        bundle.putString("e_time",e_time);
        parkHistoryFragment.setArguments(bundle);
        return parkHistoryFragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Without arguments the four filter fields stay null and are sent that way.
        if (getArguments()!=null){
            carid=getArguments().getString("carid");
            payflag=getArguments().getString("payflag");
            s_time=getArguments().getString("s_time");
            e_time=getArguments().getString("e_time");
        }
    }

    @Override
    protected View onCreateContentView() {
        // The history list reuses the fragment_elecoupon layout, and the three inherited list
        // fields are filled here from its ids.
        View view = inflateContentView(R.layout.fragment_elecoupon);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        statusView = (StatusView) view.findViewById(R.id.multiplestatusview);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tapping a row opens the detail screen with the whole ParkHistoryModel as a Serializable
        // extra.
        _adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object bean) {
                ParkHistoryModel model= (ParkHistoryModel) bean;
                Bundle bundle=new Bundle();
                bundle.putSerializable("ParkHistoryModel", model);
                readyGo(ParkHistoryDetailActivity.class, bundle);
            }
        });
    }

    @Override
    public void loadListData() {
        // The page size is fixed at 100 here instead of kPageSize.
        UserTransactionFunction.queryParkHistory(mContext,TAG, AppContext.getInstance().getAppPref().getUserInfo().getCust_id(),carid,
                payflag,s_time,e_time,kPage,100,new RequestCallback() {
                    @Override
                    public void onResult(boolean success, Object o, String serviceId) {
                        // Late responses after destroy are ignored, so hideLoading and the views
                        // are never touched.
                        if (isDestroy){
                            return;
                        }
                        hideLoading();
                        if (success){
                            ArrayList listResult=(ArrayList)o;
                            // A null or empty page leaves setListData uncalled and shows
                            // record_empty_view in the status view instead.
                            if (listResult!=null&&listResult.size()>0){
                                setListData(listResult);
                            }else {
                                statusView.showEmpty(View.inflate(mContext,R.layout.record_empty_view,null));
                            }
                        }else {
                            showToast(o.toString());
                        }
                    }
                });
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        View view=inflateContentView(R.layout.item_park_his);
        return new RecycleviewViewHolder(view);
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int pos, int viewType, final Object bean) {
        ParkHistoryModel parkHistoryModel= (ParkHistoryModel) bean;
        RecycleviewViewHolder recycleviewViewHolder= (RecycleviewViewHolder) holder;
        TextView tv_parkname= (TextView) recycleviewViewHolder.findViewById(R.id.park_name);
        TextView tv_carno= (TextView) recycleviewViewHolder.findViewById(R.id.park_carno);
        TextView tv_parktime= (TextView) recycleviewViewHolder.findViewById(R.id.park_time);
        TextView tv_chargeamt= (TextView) recycleviewViewHolder.findViewById(R.id.money);

        // Each field falls back to an empty string, so a recycled row does not keep a previous
        // record's text.
        if (!StringUtil.isEmpty(parkHistoryModel.getParkname())){
            tv_parkname.setText(parkHistoryModel.getParkname());
        }else {
            tv_parkname.setText("");
        }

        if (!StringUtil.isEmpty(parkHistoryModel.getCar_id())){
            tv_carno.setText("车牌: "+parkHistoryModel.getCar_id());
        }else {
            tv_carno.setText("");
        }

        if (!StringUtil.isEmpty(parkHistoryModel.getParktime())){
            // Utils.getDatePoor turns the raw parktime string into the displayed duration.
            tv_parktime.setText("时长: "+ Utils.getDatePoor(parkHistoryModel.getParktime()));
        }else {
            tv_parktime.setText("");
        }

        if (!StringUtil.isEmpty(parkHistoryModel.getChargeamt())){
            // The charge is shown as the string the server sent, followed by 元.
            tv_chargeamt.setText(parkHistoryModel.getChargeamt()+"元");
        }else {
            tv_chargeamt.setText("");
        }
    }

}
