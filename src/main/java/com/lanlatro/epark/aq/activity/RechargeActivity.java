/*
 * Lets the user pick or type a top-up amount and a payment channel, then charges the account
 * through WeChat Pay or Alipay. A tap on submit validates the amount, looks up the user's asset
 * records, sends a recharge request with the first record's codes and the chosen channel, and
 * hands the reply to the matching payment wrapper. Alipay reports back through the AliPayListener
 * methods, and WeChat through an EventWxPayType event on EventBus, which is why the activity
 * registers in onCreate and unregisters in onDestroy. The state these paths share is mPayflay and
 * the submit button's enabled flag.
 */
package com.lanlatro.epark.aq.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.alipay.AliPayUtils;
import com.lanlatro.epark.aq.common.AppContext;
import com.lanlatro.epark.aq.eventbus.EventFinishType;
import com.lanlatro.epark.aq.eventbus.EventWxPayType;
import com.lanlatro.epark.aq.function.RequestCallback;
import com.lanlatro.epark.aq.function.UserTransactionFunction;
import com.lanlatro.epark.aq.model.AssetsModel;
import com.lanlatro.epark.aq.model.WxModel;
import com.lanlatro.epark.aq.tool.MoneyUtil;
import com.lanlatro.epark.aq.wxapi.WxPay;

import foundation.base.activity.BaseActivity;
import foundation.util.StringUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 账户充值
 */
public class RechargeActivity extends BaseActivity implements AliPayUtils.AliPayListener {
    /**
     * Preset amount chips. After a chip click, at most one of them shows the selected style, and
     * typing a qualifying amount resets all four to the unselected style.
     */
    private TextView tv500;
    private TextView tv200;
    private TextView tv100;
    private TextView tv50;
    private EditText etMoney;
    private RelativeLayout wxPayContainer;
    private ImageView ivWx;
    private RelativeLayout alPayContainer;
    private ImageView ivAl;
    private Button btnCommit;
    /**
     * Read at submit time and copied into payFlag, so it decides both the channel sent to the
     * server and how the reply is cast. It starts at 1, and onCreate also calls selectedPayFlag(1)
     * so the radio icons match.
     */
    private int mPayflay = 1;//1 微信支付  2 支付宝支付
    /**
     * Clears the chip highlight whenever the field holds an amount that moneyCompareLarge reports
     * as larger than "0". An empty field returns early and leaves the chips as they are.
     */
    private TextWatcher buy = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String money = editable.toString().trim();
            if (StringUtil.isEmpty(money)) return;
            // Example: after tapping the 50 chip, editing the field to "30" passes this check and
            // turns the 50 chip back to the unselected style.
            boolean moneyif = MoneyUtil.moneyCompareLarge(money, "0");
            if (moneyif) {
                tv500.setBackgroundResource(R.drawable.money_bg);
                tv500.setTextColor(mContext.getResources().getColor(R.color.color_007ac8));
                tv50.setBackgroundResource(R.drawable.money_bg);
                tv50.setTextColor(mContext.getResources().getColor(R.color.color_007ac8));
                tv200.setBackgroundResource(R.drawable.money_bg);
                tv200.setTextColor(mContext.getResources().getColor(R.color.color_007ac8));
                tv100.setBackgroundResource(R.drawable.money_bg);
                tv100.setTextColor(mContext.getResources().getColor(R.color.color_007ac8));
            }
        }
    };

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onEventMainThread to receive the WeChat result; it is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        setTitle("账户充值");
        showBack();
        // The view fields are assigned only in onCreateContentView, so that method has to have run
        // by the time super.onCreate returns.
        tv500.setOnClickListener(this);
        tv200.setOnClickListener(this);
        tv100.setOnClickListener(this);
        tv50.setOnClickListener(this);
        etMoney.addTextChangedListener(buy);
        wxPayContainer.setOnClickListener(this);
        ivWx.setOnClickListener(this);
        alPayContainer.setOnClickListener(this);
        ivAl.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
        // Syncs the radio icons with the default WeChat channel.
        selectedPayFlag(1);

    }

    /**
     * Inflates the layout and caches each view the class touches; listeners are attached later in
     * onCreate.
     */
    @Override
    protected View onCreateContentView() {
        View mainView = inflateContentView(R.layout.activity_recharge);
        tv500 = (TextView) mainView.findViewById(R.id.tv_500);
        tv200 = (TextView) mainView.findViewById(R.id.tv_200);
        tv100 = (TextView) mainView.findViewById(R.id.tv_100);
        tv50 = (TextView) mainView.findViewById(R.id.tv_50);
        etMoney = (EditText) mainView.findViewById(R.id.et_money);
        wxPayContainer = (RelativeLayout) mainView.findViewById(R.id.wx_pay_container);
        ivWx = (ImageView) mainView.findViewById(R.id.iv_wx);
        alPayContainer = (RelativeLayout) mainView.findViewById(R.id.al_pay_container);
        ivAl = (ImageView) mainView.findViewById(R.id.iv_al);
        btnCommit = (Button) mainView.findViewById(R.id.btn_commit);

        return mainView;
    }

    /**
     * Chip taps fill in the amount, channel taps switch mPayflay, and the submit button starts the
     * two-step request chain.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_500:
                // setText fires the TextWatcher synchronously, which resets every chip to
                // unselected, so the highlight is applied afterwards. Reversing the order would
                // leave no chip selected; the other three chip cases keep the same order.
                etMoney.setText("500");
                // Puts the cursor after the new text, e.g. at position 3 for "500".
                etMoney.setSelection(etMoney.getText().length());
                tv500.setBackgroundResource(R.drawable.money_selected_bg);
                tv500.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
                tv50.setBackgroundResource(R.drawable.money_bg);
                tv50.setTextColor(mContext.getResources().getColor(R.color.color_007ac8));
                tv200.setBackgroundResource(R.drawable.money_bg);
                tv200.setTextColor(mContext.getResources().getColor(R.color.color_007ac8));
                tv100.setBackgroundResource(R.drawable.money_bg);
                tv100.setTextColor(mContext.getResources().getColor(R.color.color_007ac8));
                break;
            case R.id.tv_200:
                etMoney.setText("200");
                etMoney.setSelection(etMoney.getText().length());
                tv200.setBackgroundResource(R.drawable.money_selected_bg);
                tv200.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
                tv50.setBackgroundResource(R.drawable.money_bg);
                tv50.setTextColor(mContext.getResources().getColor(R.color.color_007ac8));
                tv500.setBackgroundResource(R.drawable.money_bg);
                tv500.setTextColor(mContext.getResources().getColor(R.color.color_007ac8));
                tv100.setBackgroundResource(R.drawable.money_bg);
                tv100.setTextColor(mContext.getResources().getColor(R.color.color_007ac8));
                break;
            case R.id.tv_100:
                etMoney.setText("100");
                etMoney.setSelection(etMoney.getText().length());
                tv100.setBackgroundResource(R.drawable.money_selected_bg);
                tv100.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
                tv50.setBackgroundResource(R.drawable.money_bg);
                tv50.setTextColor(mContext.getResources().getColor(R.color.color_007ac8));
                tv200.setBackgroundResource(R.drawable.money_bg);
                tv200.setTextColor(mContext.getResources().getColor(R.color.color_007ac8));
                tv500.setBackgroundResource(R.drawable.money_bg);
                tv500.setTextColor(mContext.getResources().getColor(R.color.color_007ac8));
                break;
            case R.id.tv_50:
                etMoney.setText("50");
                etMoney.setSelection(etMoney.getText().length());
                tv50.setBackgroundResource(R.drawable.money_selected_bg);
                tv50.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
                tv500.setBackgroundResource(R.drawable.money_bg);
                tv500.setTextColor(mContext.getResources().getColor(R.color.color_007ac8));
                tv200.setBackgroundResource(R.drawable.money_bg);
                tv200.setTextColor(mContext.getResources().getColor(R.color.color_007ac8));
                tv100.setBackgroundResource(R.drawable.money_bg);
                tv100.setTextColor(mContext.getResources().getColor(R.color.color_007ac8));
                break;
            case R.id.btn_commit:
                // Final so that the nested callbacks send the amount that was in the field at the
                // moment of the tap.
                final String money = etMoney.getText().toString().trim();
                // Empty input is rejected before any network call, and the button stays enabled.
                if (StringUtil.isEmpty(money)) {
                    showToast("金额格式错误，请重新输入");
                    return;
                } else {
                    //效验money是否大于0
                    boolean moneyif = MoneyUtil.moneyCompareLarge(money, "0");
                    // Rejected when moneyCompareLarge does not report the amount as larger than
                    // "0". The button stays enabled so the user can correct the amount.
                    if (!moneyif) {
                        showToast("金额必须大于0，请重新输入");
                        return;
                    }
                    // Blocks a second submit. A failed lookup or recharge, alipayFail and a WeChat
                    // -1 or -2 result enable it again.
                    btnCommit.setEnabled(false);
                    // Step one fetches the asset records for the cust_id in AppContext's stored
                    // user info; only the first record is used below.
                    UserTransactionFunction.queryAssetsDetails(mContext, TAG, AppContext.getInstance().getAppPref().getUserInfo().getCust_id(), "", "", "", "0", "20", new RequestCallback() {
                        @Override
                        public void onResult(boolean isSuccess, Object response, String serviceId) {
                            // isDestroy makes a reply that arrives after the activity is destroyed
                            // do nothing, so no views or toasts are touched.
                            if (isDestroy) return;
                            hideLoading();
                            if (isSuccess) {
                                List<AssetsModel> mData = (List<AssetsModel>) response;
                                // A null or empty list is treated as a failure and re-enables
                                // submit.
                                if (mData != null && mData.size() > 0) {
                                    AssetsModel assetsModel = mData.get(0);
                                    // Snapshot of the channel at request time, so switching
                                    // channels while the request is in flight cannot change which
                                    // reply type is expected below.
                                    final int payFlag = mPayflay;
                                    // Step two asks the server for payment parameters for this
                                    // amount, using the first record's security account code and
                                    // asset code.
                                    UserTransactionFunction.rechargePay(mContext, TAG, assetsModel.getSecurity_account_code(), assetsModel.getAssets_code(), money, payFlag, new RequestCallback() {
                                        @Override
                                        public void onResult(boolean isSuccess, Object response, String serviceId) {
                                            if (isDestroy) return;
                                            if (isSuccess) {
                                                // The channel sent with the request picks the
                                                // reply type.
                                                if (payFlag == 1) {
                                                    WxModel wxModel = (WxModel) response;
                                                    if (wxModel == null) {
                                                        showToast("支付信息获取失败");
                                                        btnCommit.setEnabled(true);
                                                    } else {
                                                        // The app id from the reply is stored in AppContext
                                                        // before WxPay is created with the same id.
                                                        AppContext.getInstance().setWxAppId(wxModel.getAppid());
                                                        wxPay(wxModel);
                                                    }

                                                } else {
                                                    if (response != null) {
                                                        // For Alipay the reply is the order string, which is
                                                        // passed straight to the wrapper.
                                                        String alipayInfo = (String) response;
                                                        payAli(alipayInfo);
                                                    } else {
                                                        showToast("支付信息获取失败");
                                                        btnCommit.setEnabled(true);
                                                    }

                                                }
                                            } else {
                                                // On failure, the response object carries the
                                                // message shown to the user.
                                                showToast(response.toString());
                                                btnCommit.setEnabled(true);
                                            }
                                        }
                                    });
                                } else {
                                    showToast("查询资产账户明细失败!");
                                    btnCommit.setEnabled(true);
                                }
                            } else {
                                showToast(response.toString());
                                btnCommit.setEnabled(true);
                            }
                        }
                    });
                }
                break;
            // The container and its radio icon select the same channel, so a tap on either works.
            case R.id.wx_pay_container:
                selectedPayFlag(1);
                break;
            case R.id.iv_wx:
                selectedPayFlag(1);
                break;
            case R.id.al_pay_container:
                selectedPayFlag(2);
                break;
            case R.id.iv_al:
                selectedPayFlag(2);
                break;
        }
    }


    //支付宝支付
    private void payAli(String orderInfo) {
        // Passes this as both the calling activity and the listener, so the outcome arrives in
        // alipaySuccess or alipayFail.
        AliPayUtils aliPayUtils = AliPayUtils.getInstance();
        aliPayUtils.aliPay(this, orderInfo, this);
    }

    private void wxPay(WxModel wxModel) {
        // No result comes back here; the outcome arrives later as an EventWxPayType event.
        WxPay wxPay = new WxPay(this, wxModel.getAppid());
        wxPay.pay(wxModel);
    }

    /**
     * Stores the flag and toggles the two radio icons. A value other than 1 or 2 is stored but
     * leaves the icons unchanged.
     */
    private void selectedPayFlag(int payflag) {
        mPayflay = payflag;
        if (payflag == 1) {
            ivWx.setBackgroundResource(R.drawable.ic_radio_btn_selected);
            ivAl.setBackgroundResource(R.drawable.ic_radio_btn);
        } else if (payflag == 2) {
            ivWx.setBackgroundResource(R.drawable.ic_radio_btn);
            ivAl.setBackgroundResource(R.drawable.ic_radio_btn_selected);
        }
    }

    //支付成功
    @Override
    public void alipaySuccess() {
        showToast("支付成功");
        // Moves on to RechargeSuccActivity through readyGoThenKill; the submit button is left
        // disabled on this path.
        readyGoThenKill(RechargeSuccActivity.class);
    }

    //支付失败
    @Override
    public void alipayFail() {
        showToast("支付失败");
        // Re-enabling submit lets the user retry with the same amount and channel.
        btnCommit.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate, so a destroyed activity no longer receives WeChat
        // results.
        EventBus.getDefault().unregister(this);
    }


    //0 支付成功 -1 签名错误 -2 取消支付
    @Subscribe
    public void onEventMainThread(EventWxPayType event) {
        // Only 0, -1 and -2 are handled; any other code leaves the submit button as it is.
        int code = event.getmCode();
        switch (code) {
            case 0:
                showToast("支付成功");
                // Unlike the Alipay success path, this one also posts EventFinishType before
                // moving to the success screen.
                EventBus.getDefault().post(new EventFinishType());
                readyGoThenKill(RechargeSuccActivity.class);
                break;
            case -1:
                showToast("签名错误");
                btnCommit.setEnabled(true);
                break;
            case -2:
                showToast("取消支付");
                btnCommit.setEnabled(true);
                break;
        }
    }

}
