/*
 * Shows the customer's wallet totals and links to recharge, card purchase, coupons, bills and the
 * card list. onCreateContentView inflates the layout and binds the views. onCreate then wires
 * their clicks to onClick and requests the customer's assets. updateUI folds the returned asset
 * list into the three amounts on screen.
 */
package com.lanlatro.epark.aq.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.common.AppContext;
import com.lanlatro.epark.aq.function.RequestCallback;
import com.lanlatro.epark.aq.function.UserTransactionFunction;
import com.lanlatro.epark.aq.model.AssetsModel;
import com.lanlatro.epark.aq.tool.MoneyUtil;

import foundation.base.activity.BaseActivity;

import java.util.List;

public class MyWalletActivity extends BaseActivity {
    private ImageView ivBack;
    private LinearLayout llCz;
    private LinearLayout llGmctk;
    private RelativeLayout rlYhq;
    private RelativeLayout rlZd;
    private RelativeLayout rlCtk;
    private TextView tvQb;
    private TextView tvZhye;
    private TextView tvGxsr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These fields are assigned in onCreateContentView, which must therefore have run by the
        // time super.onCreate returns.
        ivBack.setOnClickListener(this);
        llCz.setOnClickListener(this);
        llGmctk.setOnClickListener(this);
        rlYhq.setOnClickListener(this);
        rlZd.setOnClickListener(this);
        rlCtk.setOnClickListener(this);
        UserTransactionFunction.accessCustomerAssets(mContext, TAG, AppContext.getInstance()
            .getAppPref().getUserInfo().getCust_id(), new RequestCallback() {
            @Override
            public void onResult(boolean success, Object result, String serviceId) {
                // Late responses are ignored once the activity is destroyed. A successful but null
                // or empty list is reported as a failure to load the account assets.
                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (success) {
                    List<AssetsModel> assetsModels = (List<AssetsModel>) result;
                    if (assetsModels != null && assetsModels.size() > 0) {
                        updateUI(assetsModels);
                    } else {
                        showToast("获取账户资产失败!");
                    }
                } else {
                    // 返回错误
                    showToast(result.toString());
                }
            }
        });
    }

    private void updateUI(List<AssetsModel> assetsModels) {
        if (assetsModels != null) {
            // Asset type "1" feeds the account balance and type "4" the second amount. Other types
            // are ignored, a type that never appears stays "0.00", and if a type repeats the last
            // entry wins. Example: fundbal "12.50" for type 1 and "3.00" for type 4 shows ¥12.50
            // and ¥3.00, and the top figure is MoneyUtil.moneyAdd of the two strings.
            String car_balance = "0.00";
            String car_fundbal = "0.00";
            for (AssetsModel model : assetsModels) {
                if (model.getAssets_type().equals("1")) {
                    car_balance = model.getFundbal();
                } else if (model.getAssets_type().equals("4")) {
                    car_fundbal = model.getFundbal();
                }
            }
            tvQb.setText("¥" + MoneyUtil.moneyAdd(car_balance, car_fundbal));
            tvZhye.setText("¥" + car_balance);
            tvGxsr.setText("¥" + car_fundbal);
        }
    }

    @Override
    protected View onCreateContentView() {
        View view = inflateContentView(R.layout.activity_my_wallet);
        ivBack = (ImageView) view.findViewById(R.id.iv_back);
        tvQb = (TextView) view.findViewById(R.id.tv_qb);
        tvZhye = (TextView) view.findViewById(R.id.tv_zhye);
        tvGxsr = (TextView) view.findViewById(R.id.tv_gxsr);
        llCz = (LinearLayout) view.findViewById(R.id.ll_cz);
        llGmctk = (LinearLayout) view.findViewById(R.id.ll_gmcxk);
        rlYhq = (RelativeLayout) view.findViewById(R.id.rl_yhq);
        rlZd = (RelativeLayout) view.findViewById(R.id.rl_zd);
        rlCtk = (RelativeLayout) view.findViewById(R.id.rl_ctk);
        return view;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Wallet entries route by view id. The card list is opened with key "1", so its back press
        // just finishes and returns here.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_cz:
                readyGo(RechargeActivity.class);
                break;
            case R.id.ll_gmcxk:
                readyGo(VipParkActivity.class);
                break;
            case R.id.rl_ctk:
                // 畅停卡
                Bundle bundle = new Bundle();
                bundle.putString("key", "1");
                readyGo(MyMemberCarActivity.class, bundle);
                break;
            case R.id.rl_yhq:
                // 我的电子券
                readyGo(MyElecouponActivity.class);
                break;
            case R.id.rl_zd:
                // 我的账单
                readyGo(MyBillActivity.class);
                break;
        }
    }
}
