/*
 * Builds the service page: a set of text entries that each open a feature screen, plus a grid of
 * shortcut items loaded from the local database. Taps on the text entries go through onClick,
 * which checks AppContext's login state first and sends logged-out users to LoginActivity instead.
 * Each onResume rebuilds the grid adapter and refills it from DatabaseImpl, so the grid matches
 * the stored list whenever the page returns to the foreground. Grid taps come back through
 * onItemClick, which maps each item's function code to an activity.
 */
package com.lanlatro.epark.aq.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.activity.CarSeatShareActivity;
import com.lanlatro.epark.aq.activity.DevelopActivity;
import com.lanlatro.epark.aq.activity.InvoiceActivity;
import com.lanlatro.epark.aq.activity.LockCarActivity;
import com.lanlatro.epark.aq.activity.LoginActivity;
import com.lanlatro.epark.aq.activity.StopReportingActivity;
import com.lanlatro.epark.aq.activity.VisitorRegistrationActivity;
import com.lanlatro.epark.aq.adapter.GridAdapter;
import com.lanlatro.epark.aq.common.AppContext;
import com.lanlatro.epark.aq.db.DatabaseImpl;
import com.lanlatro.epark.aq.model.OrderByInfo;

import foundation.base.fragment.BaseFragment;

import java.util.List;

/**
 * 服务
 */

public class ServiceFragment extends BaseFragment implements GridAdapter.OnItemClickListener {
    private View view;

    /**
     * Entry views bound in onCreateContentView; each one sends its clicks to this fragment's
     * onClick.
     */
    private TextView tv_fkdj, tv_fpsq, tv_cwgx, tv_yjsc, tv_jjkf, tv_wtjb, tv_qczl, tv_lynk;
    private GridView gridView_history;
    /**
     * Replaced with a new instance on every onResume, so onItemClick reads from whichever adapter
     * is currently attached to the grid.
     */
    private GridAdapter mAdapter;

    @Override
    protected View onCreateContentView() {
        //设置布局
        view = inflateContentView(R.layout.fragment_service);
        //获取控件
        gridView_history = (GridView) view.findViewById(R.id.gridView_history);
        tv_fkdj = (TextView) view.findViewById(R.id.tv_fkdj);
        tv_fpsq = (TextView) view.findViewById(R.id.tv_fpsq);
        tv_cwgx = (TextView) view.findViewById(R.id.tv_cwgx);
        tv_yjsc = (TextView) view.findViewById(R.id.tv_yjsc);
        tv_wtjb = (TextView) view.findViewById(R.id.tv_wtjb);
        tv_qczl = (TextView) view.findViewById(R.id.tv_qczl);
        tv_lynk = (TextView) view.findViewById(R.id.tv_lynk);
        tv_jjkf = (TextView) view.findViewById(R.id.tv_jjkf);
        //监听
        tv_fkdj.setOnClickListener(this);
        tv_fpsq.setOnClickListener(this);
        tv_cwgx.setOnClickListener(this);
        tv_yjsc.setOnClickListener(this);
        tv_wtjb.setOnClickListener(this);
        tv_qczl.setOnClickListener(this);
        tv_lynk.setOnClickListener(this);
        tv_jjkf.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The handled entries share one pattern: login state is checked at the moment of the tap,
        // not when the page was built, and a logged-out user is sent to LoginActivity.
        switch (v.getId()) {
            case R.id.tv_fkdj:
                if (AppContext.getInstance().isLogin()) {
                    readyGo(VisitorRegistrationActivity.class);
                } else {
                    readyGo(LoginActivity.class);
                }
                break;
            case R.id.tv_fpsq:
                if (AppContext.getInstance().isLogin()) {
                    readyGo(InvoiceActivity.class);
                } else {
                    readyGo(LoginActivity.class);
                }
                break;
            // DevelopActivity is opened with this entry's title in the bundle under the key
            // "title"; the grid shortcut with function 101 opens CarSeatShareActivity instead.
            case R.id.tv_cwgx:
                if (AppContext.getInstance().isLogin()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "车位共享");
                    readyGo(DevelopActivity.class, bundle);
                } else {
                    readyGo(LoginActivity.class);
                }
                break;
            case R.id.tv_yjsc:
                if (AppContext.getInstance().isLogin()) {
                    readyGo(LockCarActivity.class);
                } else {
                    readyGo(LoginActivity.class);
                }
                break;
            case R.id.tv_wtjb:
                if (AppContext.getInstance().isLogin()) {
                    readyGo(StopReportingActivity.class);
                } else {
                    readyGo(LoginActivity.class);
                }
                break;
            // Same DevelopActivity route as the shared-parking entry, with this entry's own title.
            case R.id.tv_lynk:
                if (AppContext.getInstance().isLogin()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "旅游年卡");
                    readyGo(DevelopActivity.class, bundle);
                } else {
                    readyGo(LoginActivity.class);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is created and attached before the database read, so the grid always has an
        // adapter even when the query fails or returns nothing.
        mAdapter = new GridAdapter(mContext);
        mAdapter.setmListener(this);
        gridView_history.setAdapter(mAdapter);
        try {
            // Closing and reopening the shared DatabaseImpl instance before the query gives each
            // resume a freshly opened database.
            DatabaseImpl.getInstance(mContext).close();
            DatabaseImpl.getInstance(mContext).open();
            List<OrderByInfo> orderByInfos = DatabaseImpl.getInstance(mContext).queryOrderByInfos();
            // A null or empty result skips setDatas, leaving the new adapter without items.
            if (orderByInfos != null && orderByInfos.size() > 0) {
                mAdapter.setDatas(orderByInfos);
            }
        } catch (Exception e) {
            // Any database error is only logged; the page still shows, with an empty grid.
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(int position) {
        OrderByInfo orderByInfo= (OrderByInfo) mAdapter.getItem(position);
        // Function codes map to screens: 100 visitor registration, 101 shared parking, 102 lock
        // car, 103 invoice, 104 parking violation report; any other code does nothing.
        if (orderByInfo.getFunction() == 100) {
            readyGo(VisitorRegistrationActivity.class);//访客登记
        } else if (orderByInfo.getFunction() == 103) {
            readyGo(InvoiceActivity.class);//发票申请
        } else if (orderByInfo.getFunction() == 102) {
            readyGo(LockCarActivity.class);//应急锁车
        } else if (orderByInfo.getFunction() == 101) {
            readyGo(CarSeatShareActivity.class);//车位共享
        }else if (orderByInfo.getFunction() == 104) {
            readyGo(StopReportingActivity.class);//违停举报
        }
    }
}
