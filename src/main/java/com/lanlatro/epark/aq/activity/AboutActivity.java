/*
 * Shows the about screen: the version text plus four clickable rows. The rows open a guide screen,
 * a bottom sheet for calling, an enterprise screen, or an update check. The view fields are
 * assigned in onCreateContentView and read in onCreate right after super.onCreate, so the base
 * class must build the content view inside super.onCreate or they will still be null. The update
 * check asks the server for its latest version and passes a newer one to the download manager.
 */
package com.lanlatro.epark.aq.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.azhon.appupdate.manager.DownloadManager;
import com.azhon.appupdate.utils.ApkUtil;
import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.api.ApiHelper;
import com.lanlatro.epark.aq.api.BaseRestApi;
import com.lanlatro.epark.aq.model.BaseModel8;
import com.lanlatro.epark.aq.tool.MoneyUtil;

import foundation.base.activity.BaseActivity;
import foundation.callback.ICallback1;
import foundation.util.AppUtils;
import foundation.util.JSONUtils;
import foundation.widget.popview.BottomView;

/**
 * 类描述：关于我们
 */
public class AboutActivity extends BaseActivity{
    private ImageView ivAppIcon;
    private TextView tvVersion;
    private RelativeLayout Rlczzn;
    private RelativeLayout Rlkfdh;
    private RelativeLayout Rlqyxx;
    private RelativeLayout Rlgxbb;
    private BottomView callPhone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("关于我们");
        showBack();
        // The shown version comes from the installed versionName at run time.
        tvVersion.setText("安庆泊车V"+AppUtils.getVersionName(this));
        // The activity itself is the listener, so all four rows go through onClick, which calls
        // the base handler before switching on the view id.
        Rlczzn.setOnClickListener(this);
        Rlkfdh.setOnClickListener(this);
        Rlqyxx.setOnClickListener(this);
        Rlgxbb.setOnClickListener(this);

    }

    @Override
    protected View onCreateContentView() {
        View view = inflateContentView(R.layout.activity_about);
        ivAppIcon=view.findViewById(R.id.ivAppIcon);
        tvVersion=view.findViewById(R.id.tvVersion);
        Rlczzn=view.findViewById(R.id.Rlczzn);
        Rlkfdh=view.findViewById(R.id.Rlkfdh);
        Rlqyxx=view.findViewById(R.id.Rlqyxx);
        Rlgxbb=view.findViewById(R.id.Rlgxbb);
        return view;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.Rlczzn:
                readyGo(UserGuideActivity.class);
                break;
            case R.id.Rlkfdh:
                showDialog();
                break;
            case R.id.Rlqyxx:
                readyGo(EnterpriseActivity.class);
                break;
            case R.id.Rlgxbb:
                // Runs the update query through BaseModel8.updateApp and handles the reply
                // asynchronously in this callback.
                new BaseModel8(new ICallback1<BaseRestApi>() {
                    @Override
                    public void callback(BaseRestApi entity) {
                        // Ignores the reply once the activity is destroyed, so no toast or
                        // download starts after teardown.
                        if (isDestroy)
                            return;
                        hideLoading();
                        if (ApiHelper.filterError(entity)) {
                            BaseModel8.UpdateAppModel object = JSONUtils.getObject(entity.responseData, BaseModel8.class).getData();
                            // The server's version code and the installed one, turned into a
                            // string, are compared with moneyCompareLarge, and only a true result
                            // starts the download. A null data object or a false result shows the
                            // already-latest toast. If filterError rejects the entity, neither
                            // branch runs.
                            if (object != null&&MoneyUtil.moneyCompareLarge(object.getVersionCode(), ApkUtil.getVersionCode(mContext) + "")) {
                                update(object);
                            } else {
                                showToast("已是最新版本！");
                            }
                        }
                    }
                }).updateApp();
                break;
        }

    }

    /**
     * Passes the server-supplied APK name and link to the update DownloadManager, with the
     * launcher icon as its small icon, and starts the download.
     */
    private void update(BaseModel8.UpdateAppModel updateAppModel) {
        DownloadManager manager = DownloadManager.getInstance(AboutActivity.this);
        manager.setApkName(updateAppModel.getAppName())
                .setApkUrl(updateAppModel.getAppLink())
                .setSmallIcon(R.mipmap.ic_launcher)
                .download();
    }

    /**
     * Creates a new bottom sheet on each call and keeps it in callPhone so that both click
     * handlers can dismiss it.
     */
    private void showDialog() {
        callPhone = new BottomView(mContext, R.style.BottomScheme, R.layout.layout_call_phone);
        callPhone.setAnimation(R.style.AnimationBottomFade);
        callPhone.showBottomView(true);
        callPhone.getView().findViewById(R.id.ll_call).setOnClickListener(view -> {
            callPhone.dismissBottomView();

            // ACTION_DIAL only opens the dialer with the number filled in and does not place the
            // call, so no call permission is needed.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));// 跳转到拨号界面，同时传递电话号码
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        });

        callPhone.getView().findViewById(R.id.tv_cancle).setOnClickListener(view -> {
            callPhone.dismissBottomView();
        });
    }
}
