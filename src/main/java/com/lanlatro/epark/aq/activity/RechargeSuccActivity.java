/*
 * Shows the account balance after a successful top-up and routes the user back to the main screen.
 * onCreate requests the customer's asset records for the stored cust_id, and updateUI picks the
 * balance out of them. Both the back action and the close button post "upto_mine" through
 * NotificationCenter and then open MainActivity.
 */
package com.lanlatro.epark.aq.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.common.AppContext;
import com.lanlatro.epark.aq.function.RequestCallback;
import com.lanlatro.epark.aq.function.UserTransactionFunction;
import com.lanlatro.epark.aq.model.AssetsModel;

import foundation.base.activity.BaseActivity;
import foundation.notification.NotificationCenter;

import java.util.List;

/**
 * 充值成功
 */
public class RechargeSuccActivity extends BaseActivity {
    private TextView tvContent;
    private Button closeBtn;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("充值成功");
        showBack();
        closeBtn.setOnClickListener(this);
        // The reply is a list of AssetsModel. A null or empty list shows an error toast and leaves
        // the balance text unset.
        UserTransactionFunction.accessCustomerAssets(mContext, TAG, AppContext.getInstance().getAppPref().getUserInfo().getCust_id(), new RequestCallback() {
            @Override
            public void onResult(boolean isSuccess, Object response, String serviceId) {
                if (isDestroy) return;
                hideLoading();
                if (isSuccess) {
                    List<AssetsModel> assetsModels = (List<AssetsModel>) response;
                    if (assetsModels != null && assetsModels.size() > 0) {
                        updateUI(assetsModels);
                    } else {
                        showToast("获取账户资产失败!");
                    }
                } else {
                    showToast(response.toString());
                }
            }
        });
    }


    /**
     * Takes the fund balance of the last record whose assets_type is "1". Records of type "4" or
     * any other type leave it unchanged, and with no type-"1" record it stays "0.00". Example:
     * records typed "4" then "1" with fundbal "120.50" show 账户余额：¥120.50.
     */
    private void updateUI(List<AssetsModel> assetsModels) {
        if (assetsModels != null) {
            String balance = "0.00";
            for (AssetsModel assetsModel : assetsModels) {
                if (assetsModel.getAssets_type().equals("1")) {
                    balance = assetsModel.getFundbal();
                }else if (assetsModel.getAssets_type().equals("4")){

                }
            }
            tvContent.setText("账户余额："+"¥" + balance);
        }
    }

    @Override
    protected void goBack() {
        super.goBack();
        // Same pair of steps as the close button in onClick, so leaving by back or by close has
        // the same effect.
        NotificationCenter.defaultCenter.postNotification("upto_mine");
        readyGo(MainActivity.class);
    }

    @Override
    protected View onCreateContentView() {
        View main = inflateContentView(R.layout.activity_recharge_success);
        tvContent = (TextView) main.findViewById(R.id.tv_content);
        closeBtn=(Button)main.findViewById(R.id.close_btn);
        return main;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.close_btn:
                NotificationCenter.defaultCenter.postNotification("upto_mine");
                readyGo(MainActivity.class);
                break;
        }
    }
}
