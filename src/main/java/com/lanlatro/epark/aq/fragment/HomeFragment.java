/*
 * Drives the home screen: a pull-to-refresh list of four fixed sections, an app-update check and a
 * popup of coupons granted at registration. Each resume calls autoRefresh. Its listener redraws
 * the list and asks the server for the latest version, and starts a download when that version is
 * newer than the installed build. The coupon popup is fed from two paths: a query at activity
 * creation for a logged-in user, and a "registetr_coupon" notification carrying a customer id.
 * Both paths end in showUserRegisterCouponsDialog. The notification listener is added in
 * onActivityCreated and removed in onDestroyView.
 */
package com.lanlatro.epark.aq.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnButtonClickListener;
import com.azhon.appupdate.listener.OnDownloadListener;
import com.azhon.appupdate.manager.DownloadManager;
import com.azhon.appupdate.utils.ApkUtil;
import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.adapter.CouponsAdapter;
import com.lanlatro.epark.aq.adapter.HomeAdapter;
import com.lanlatro.epark.aq.api.ApiHelper;
import com.lanlatro.epark.aq.api.BaseRestApi;
import com.lanlatro.epark.aq.api.SeverUrl;
import com.lanlatro.epark.aq.common.AppContext;
import com.lanlatro.epark.aq.function.RequestCallback;
import com.lanlatro.epark.aq.function.UserTransactionFunction;
import com.lanlatro.epark.aq.model.BaseModel8;
import com.lanlatro.epark.aq.model.CouponsModel;
import com.lanlatro.epark.aq.model.HomeModel;
import com.lanlatro.epark.aq.share.ShareLikeEngine;
import com.lanlatro.epark.aq.tool.MoneyUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import foundation.base.fragment.BaseFragment;
import foundation.callback.ICallback1;
import foundation.helper.DialogHelper;
import foundation.notification.NotificationCenter;
import foundation.notification.NotificationListener;
import foundation.refreshlayout.RefreshRecyclerView;
import foundation.util.JSONUtils;
import foundation.util.NetUtils;
import foundation.util.ScreenUtils;
import foundation.widget.staus.StatusView;

import java.io.File;
import java.util.ArrayList;

/**
 * 首页
 *
 *
 */
public class HomeFragment extends BaseFragment implements OnDownloadListener, View.OnClickListener, OnButtonClickListener, NotificationListener {
    private View view;
    private SmartRefreshLayout refreshLayout;
    /**
     * Rows handed to HomeAdapter as this same list object; nothing in this class changes it after
     * the constructor, so a refresh only redraws these rows.
     */
    private ArrayList<HomeModel> list = new ArrayList<>();
    private HomeAdapter adapter;
    private StatusView multiplestatusview;
    /**
     * Holds the coupon dialog while it exists; either button sets it back to null, so the next
     * call builds a fresh dialog with the new coupons.
     */
    private AlertDialog userRegisterCouponsDialog;
    /**
     * Created on the first share click and reused for later shares.
     */
    private ShareLikeEngine shareLikeEngine;
    private RefreshRecyclerView mRecyclerView;

    /**
     * Seeds four rows with types 0 to 3 and the flag true; this happens in the constructor so the
     * list is filled before onActivityCreated hands it to the adapter.
     */
    public HomeFragment() {
        HomeModel homeModel0 = new HomeModel(0, true);
        HomeModel homeModel1 = new HomeModel(1, true);
        HomeModel homeModel2 = new HomeModel(2, true);
        HomeModel homeModel3 = new HomeModel(3, true);
        list.add(homeModel0);
        list.add(homeModel1);
        list.add(homeModel2);
        list.add(homeModel3);
    }

    @Override
    protected View onCreateContentView() {
        view = inflateContentView(R.layout.fragment_home);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        multiplestatusview = view.findViewById(R.id.multiplestatusview);
        mRecyclerView = view.findViewById(R.id.recyclerview);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with removeListener in onDestroyView; the key must match the one tested in
        // onNotification.
        NotificationCenter.defaultCenter.addListener("registetr_coupon", this);
        // Only pull-down refresh is used; paging is switched off because the row list is fixed.
        refreshLayout.setEnableLoadMore(false);
        // Only a logged-in user has a customer id to query; a failed, null or empty result shows
        // no dialog.
        if (AppContext.getInstance().isLogin()) {
            UserTransactionFunction.queryRegisterGetCoupons(mContext, TAG, AppContext.getInstance().getAppPref().getUserInfo().getCust_id(), new RequestCallback() {
                @Override
                public void onResult(boolean isOk, Object object, String serviceId) {
                    if (isOk) {
                        ArrayList<CouponsModel> mlist = (ArrayList<CouponsModel>) object;
                        if (mlist != null && mlist.size() > 0) {
                            showUserRegisterCouponsDialog(mlist);
                        }
                    }
                }
            });
        }

        // The adapter receives the child fragment manager, which belongs to this fragment rather
        // than to the activity.
        adapter = new HomeAdapter(mContext, list, getChildFragmentManager());
        LinearLayoutManager layoutLin = new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutLin);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);

        // Retry only switches to the no-network view when offline; with a connection the click
        // does nothing here.
        multiplestatusview.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetUtils.isConnected(mContext)) {
                    if (multiplestatusview != null) {
                        multiplestatusview.showNoNetwork();
                    }
                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The refresh indicator is closed at once as successful, before the update request
                // returns, so the spinner never waits on the network.
                multiplestatusview.showContent();
                refreshLayout.finishRefresh(true);
                setRefreshFalg();
                // The update check runs on every refresh, and onResume triggers a refresh, so each
                // return to this screen asks the server again.
                new BaseModel8(new ICallback1<BaseRestApi>() {
                    @Override
                    public void callback(BaseRestApi c) {

                        // The response can arrive after the view is gone; returning early keeps
                        // the callback from touching a destroyed fragment.
                        if (isDestroy)  return;
                        hideLoading();

                        if(ApiHelper.filterError(c))
                        {
                            BaseModel8 mModel = JSONUtils.getObject(c.responseData, BaseModel8.class);
                            BaseModel8.UpdateAppModel data=mModel.getData();
                            if(data!=null)
                            {
                                        // Compares the server's versionCode string with the
                                        // installed code through a numeric money comparison. For
                                        // example, server "12" against installed 11 is larger, so
                                        // update runs; an equal or lower code does nothing.
                                        if(MoneyUtil.moneyCompareLarge(data.getVersionCode(),""+ ApkUtil.getVersionCode(mContext)))
                                        {
                                            update(data);
                                        }
                            }
                        }
                    }
                }).updateApp();
            }
        });


    }


    private void setRefreshFalg() {

        adapter.notifyDataSetChanged();
    }

    private void showUserRegisterCouponsDialog(ArrayList<CouponsModel> mList) {
        // A dialog already on screen is left as it is and the new list is not shown; otherwise a
        // new dialog is built around the given coupons.
        if (userRegisterCouponsDialog == null || !userRegisterCouponsDialog.isShowing()) {
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_user_register_coupons, null);
            ListView lvCoupons = contentView.findViewById(R.id.lvCoupons);

            CouponsAdapter adapter = new CouponsAdapter(mContext);
            lvCoupons.setAdapter(adapter);
            adapter.setDatas(mList);

            // Closes the dialog first, then shares a registration link made of USER_REGIST_URL
            // with the current user's customer id appended.
            contentView.findViewById(R.id.btShare).setOnClickListener(v -> {
                userRegisterCouponsDialog.dismiss();
                userRegisterCouponsDialog = null;
                if(shareLikeEngine==null) {
                    shareLikeEngine = new ShareLikeEngine(mContext);
                }
                shareLikeEngine.showSharePopuWindow(mContext, "", SeverUrl.USER_REGIST_URL + AppContext.getInstance().getAppPref().getUserInfo().getCust_id(), getResources().getString(R.string.share_register_txt));
            });

            contentView.findViewById(R.id.ivClose).setOnClickListener(v -> {
                userRegisterCouponsDialog.dismiss();
                userRegisterCouponsDialog = null;
            });

            userRegisterCouponsDialog = DialogHelper.getViewDialog(mContext, contentView);

        }
        if (!userRegisterCouponsDialog.isShowing()) {
            userRegisterCouponsDialog.show();
            // Width is the screen width minus 200, applied right after show().
            DialogHelper.setDialogWindowAttr(userRegisterCouponsDialog, mContext, ScreenUtils.getScreenWidth(mContext) - 200);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the refresh animation and fires the listener set in onActivityCreated, which
        // redraws the rows and checks for updates.
        refreshLayout.autoRefresh();
    }


    /*更新*/
    private void update(BaseModel8.UpdateAppModel data) {
        // An updateFlag of 0 makes the upgrade forced; any other value lets the user skip it.
        UpdateConfiguration configuration = new UpdateConfiguration()
                .setEnableLog(true)
                .setJumpInstallPage(true)
                .setDialogButtonTextColor(Color.WHITE)
                .setShowNotification(true)
                .setShowBgdToast(false)
                .setForcedUpgrade(data.getUpdateFlag()==0)
                .setButtonClickListener(this)
                .setOnDownloadListener(this);
        DownloadManager manager = DownloadManager.getInstance(mContext);
        manager.setApkName(data.getAppName())
                .setApkUrl(data.getAppLink())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setShowNewerToast(true)
                .setConfiguration(configuration);
        // versionCode must be a plain integer string here, because Integer.parseInt throws
        // NumberFormatException otherwise.
        manager.setApkVersionCode(Integer.parseInt(data.getVersionCode()))
                .setApkVersionName(data.getAppVersion())
                .setApkDescription(data.getChangeContent())
                .download();
    }

    /**
     * The download and button callbacks are required by the listener interfaces and take no action
     * in this class.
     */
    @Override
    public void start() {

    }

    @Override
    public void downloading(int max, int progress) {
    }

    @Override
    public void done(File apk) {

    }

    @Override
    public void cancel() {

    }

    @Override
    public void error(Exception e) {

    }

    @Override
    public void onButtonClick(int id) {

    }

    @Override
    public boolean onNotification(Notification notification) {
        // Only the registration-coupon key is handled; the notification's object must be the
        // customer id as a String, or the cast throws ClassCastException.
        if (notification.key.equals("registetr_coupon")) {
            String cust_id = (String) notification.object;
            UserTransactionFunction.queryRegisterGetCoupons(mContext, TAG, cust_id, new RequestCallback() {
                @Override
                public void onResult(boolean isOk, Object object, String serviceId) {
                    if (isOk) {
                        ArrayList<CouponsModel> mlist = (ArrayList<CouponsModel>) object;
                        if (mlist != null && mlist.size() > 0) {
                            showUserRegisterCouponsDialog(mlist);
                        }
                    }
                }
            });
        }
        // Returns false for every notification, including the one handled above.
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with addListener in onActivityCreated, so a destroyed view no longer receives
        // coupon notifications.
        NotificationCenter.defaultCenter.removeListener(this);
    }

}
