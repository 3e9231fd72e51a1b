/*
 * Lets the user settle the outstanding fees of the escape records passed in the intent, paying
 * from the account balance, through WeChat or through Alipay. onCreate reads the records and the
 * account, then selectedPayFlag(0) marks a method and starts the discount request. The callback of
 * that request sets the shared zk and parkamt fields and shows the price. pay() either sends one
 * balance request, or runs payWxOrAli, which first fetches an order number, then fetches the
 * payment parameters and then launches the payment SDK. WeChat results come back over EventBus and
 * Alipay results come back through the listener methods; every success path replaces this screen
 * with PaySuccActivity.
 */
package com.lanlatro.epark.aq.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.alipay.AliPayUtils;
import com.lanlatro.epark.aq.api.ApiHelper;
import com.lanlatro.epark.aq.api.BaseRestApi;
import com.lanlatro.epark.aq.common.AppContext;
import com.lanlatro.epark.aq.eventbus.EventFinishType;
import com.lanlatro.epark.aq.eventbus.EventWxPayType;
import com.lanlatro.epark.aq.function.RequestCallback;
import com.lanlatro.epark.aq.function.UserTransactionFunction;
import com.lanlatro.epark.aq.model.AssetsModel;
import com.lanlatro.epark.aq.model.DiscountModel;
import com.lanlatro.epark.aq.model.EscapeModel;
import com.lanlatro.epark.aq.model.IsBind;
import com.lanlatro.epark.aq.model.WxModel;
import com.lanlatro.epark.aq.model.Ys;
import com.lanlatro.epark.aq.tool.MoneyUtil;
import com.lanlatro.epark.aq.wxapi.WxPay;

import foundation.base.activity.BaseActivity;
import foundation.callback.ICallback1;
import foundation.util.JSONUtils;
import foundation.util.StringUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implementing AliPayListener lets AliPayUtils report Alipay results to alipaySuccess and
 * alipayFail, while WeChat results arrive as an EventWxPayType event.
 */
public class PayEscapeActivity extends BaseActivity implements AliPayUtils.AliPayListener {

    private TextView parkName;
    private TextView payMoney;
    private RelativeLayout balanceContainer;
    private TextView balanceMoney;
    private ImageView balanceIcon;
    private RelativeLayout wxPayContainer;
    private ImageView weixinIcon;
    private RelativeLayout zfbPayCcontainer;
    private ImageView aliIcon;
    private Button btPay;

    /**
     * 0余额支付 1微信 2支付宝
     */
    private int mPayFlag = 0;
    /**
     * Each record owes parkamt minus tradeamount, or minus preamt when tradeamount is empty; every
     * amount built below starts from that difference.
     */
    private ArrayList<EscapeModel> escapeModels;
    private AssetsModel assetsModel;
    /**
     * Two-decimal pattern used by getTotalTransAmt to turn the summed double into a money string.
     */
    private DecimalFormat df;
    /**
     * Discounted total shown on screen and sent by the balance payment; it stays null until the
     * first discount response arrives.
     */
    private String parkamt;
    /**
     * Multiplier applied to every owed amount; it starts at 1, so totals are undiscounted until
     * the discount response replaces it.
     */
    private double zk = 1;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The subscription lets onEventMainThread receive WeChat payment results; onDestroy
        // removes it.
        EventBus.getDefault().register(this);
        setTitle("支付");
        showBack();

        df = new DecimalFormat("0.00");
        // The list must hold at least one record, because getParkingDiscount reads
        // escapeModels.get(0) during the selectedPayFlag(0) call below.
        escapeModels = getIntent().getParcelableArrayListExtra("escape_model");
        assetsModel = (AssetsModel) getIntent().getSerializableExtra("assetsModel");

        if (assetsModel != null) {
            balanceMoney.setText("(账户余额¥" + assetsModel.getFundbal() + ")");
        }
        balanceContainer.setOnClickListener(this);
        wxPayContainer.setOnClickListener(this);
        zfbPayCcontainer.setOnClickListener(this);
        btPay.setOnClickListener(this);
        // Balance is the default method; this call also fires the first discount request, so it
        // must run after the intent extras are read.
        selectedPayFlag(0);
    }

    @Override
    protected View onCreateContentView() {
        View rootView = inflateContentView(R.layout.activity_pay);
        parkName = (TextView) rootView.findViewById(R.id.parkName);
        payMoney = (TextView) rootView.findViewById(R.id.payMoney);
        balanceContainer = (RelativeLayout) rootView.findViewById(R.id.balanceContainer);
        balanceMoney = (TextView) rootView.findViewById(R.id.balanceMoney);
        balanceIcon = (ImageView) rootView.findViewById(R.id.balanceIcon);
        wxPayContainer = (RelativeLayout) rootView.findViewById(R.id.wxPayContainer);
        weixinIcon = (ImageView) rootView.findViewById(R.id.weixinIcon);
        zfbPayCcontainer = (RelativeLayout) rootView.findViewById(R.id.zfbPayCcontainer);
        aliIcon = (ImageView) rootView.findViewById(R.id.aliIcon);
        btPay = (Button) rootView.findViewById(R.id.btPay);

        return rootView;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.balanceContainer:
                selectedPayFlag(0);
                break;
            case R.id.wxPayContainer:
                selectedPayFlag(1);
                break;
            case R.id.zfbPayCcontainer:
                selectedPayFlag(2);
                break;
            case R.id.btPay:
                pay();
                break;
        }
    }

    private void pay() {
        switch (mPayFlag) {
            case 0:
                //余额不足
                if (parkamt == null) parkamt = getTotalTransAmt(zk + "");
                // Stops with a toast when MoneyUtil reports fundbal as smaller than the amount
                // due.
                if (MoneyUtil.moneyCompareSmall(assetsModel.getFundbal(), parkamt)) {
                    showToast("余额不足!");
                    return;
                }
                String escapeInfo = getEscapeInfo();
                String escapeSize = escapeModels.size() + "";
                String totalPayMoney = parkamt;

                // The button stays disabled while the request runs, to block a second submission;
                // each failure branch re-enables it.
                btPay.setEnabled(false);
                UserTransactionFunction.payForEscapeByBalance(mContext, TAG, escapeInfo, escapeSize, totalPayMoney,
                        new RequestCallback() {
                            @Override
                            public void onResult(boolean success, Object data, String serviceId) {
                                // The reply can arrive after the activity is destroyed; returning
                                // early keeps it from touching dead views.
                                if (isDestroy) return;
                                hideLoading();
                                if (success) {
                                    List<IsBind> payModel = (List<IsBind>) data;
                                    if (payModel == null) {
                                        showToast("支付失败");
                                        btPay.setEnabled(true);
                                        return;
                                    }
                                    // Only a non-empty list counts as success; the screen is
                                    // replaced by PaySuccActivity with TAG "1".
                                    if (payModel.size() > 0) {
                                        IsBind isBind = payModel.get(0);
                                        //支付成功
                                        Bundle bundle = new Bundle();
                                        bundle.putString("TAG", "1");
                                        readyGoThenKill(PaySuccActivity.class, bundle);
                                    } else {
                                        showToast(data.toString());
                                        btPay.setEnabled(true);
                                    }
                                } else {
                                    showToast(data.toString());
                                    btPay.setEnabled(true);
                                }
                            }
                        });
                break;
            case 1:
                payWxOrAli(1);
                break;
            case 2:
                payWxOrAli(2);
                break;
        }
    }

    /**
     * Builds one record per escape entry with ten comma-separated fields, ending in "|". The
     * fields are serialno, park_code, owed amount, owed times zk, inbatch, car_id, intime,
     * outtime, region_code and tradeamount. For example, parkamt 10, an empty tradeamount, preamt
     * 2 and zk 0.8 give 8 and 6.4. An empty or null list yields "".
     */
    private String getEscapeInfo() {
        StringBuffer escapeInfo = new StringBuffer();
        if (escapeModels != null && escapeModels.size() > 0) {
            for (EscapeModel escapeModel : escapeModels) {
                escapeInfo.append(escapeModel.getSerialno() + ",");
                escapeInfo.append(escapeModel.getPark_code() + ",");
                //应补费用
                escapeInfo.append((MoneyUtil.moneySub("" + escapeModel.getParkamt(),
                        StringUtil.isEmpty(escapeModel.getTradeamount()) ? "" + escapeModel.getPreamt() : escapeModel.getTradeamount()) + ",")
                );
                escapeInfo.append((MoneyUtil.moneyMul(MoneyUtil.moneySub("" + escapeModel.getParkamt(),
                        StringUtil.isEmpty(escapeModel.getTradeamount()) ? "" + escapeModel.getPreamt() : escapeModel.getTradeamount()), "" + zk) + ",")
                );
                escapeInfo.append(escapeModel.getInbatch() + ",");
                escapeInfo.append(escapeModel.getCar_id() + ",");
                escapeInfo.append(escapeModel.getIntime() + ",");
                escapeInfo.append(escapeModel.getOuttime() + ",");
                escapeInfo.append(escapeModel.getRegion_code() + ",");
                escapeInfo.append(escapeModel.getTradeamount() + "|");
            }
        }
        return escapeInfo.toString();
    }

    /**
     * For each record it appends "serialno|discounted|reduction,", where discounted is owed times
     * percent and reduction is owed minus discounted. With owed 8 and percent 0.8 the record is
     * "serialno|6.4|1.6,". An empty or null list yields "".
     */
    private String getOrderNo(String percent) {
        StringBuffer escapeInfo = new StringBuffer();
        if (escapeModels != null && escapeModels.size() > 0) {
            for (EscapeModel escapeModel : escapeModels) {
                escapeInfo.append(escapeModel.getSerialno() + "|");
                //应补费用
                escapeInfo.append((MoneyUtil.moneyMul(MoneyUtil.moneySub("" + escapeModel.getParkamt(),
                        StringUtil.isEmpty(escapeModel.getTradeamount()) ? "" + escapeModel.getPreamt() : escapeModel.getTradeamount()), percent) + "|")
                );
                escapeInfo.append((MoneyUtil.moneySub(MoneyUtil.moneySub("" + escapeModel.getParkamt(),
                        StringUtil.isEmpty(escapeModel.getTradeamount()) ? "" + escapeModel.getPreamt() : escapeModel.getTradeamount()),
                        MoneyUtil.moneyMul(MoneyUtil.moneySub("" + escapeModel.getParkamt(),
                                StringUtil.isEmpty(escapeModel.getTradeamount()) ? "" + escapeModel.getPreamt() : escapeModel.getTradeamount()), percent)) + ",")
                );
            }
        }
        return escapeInfo.toString();
    }

    /**
     * Payment takes two requests: getEscapeOrderNo returns the order_no, then escapePayByAlOrWx
     * uses it to return either a WxModel or an Alipay order string, depending on payType.
     */
    private void payWxOrAli(final int payType) {
        // The total is recomputed at the current zk here rather than read from parkamt.
        if (MoneyUtil.moneyCompareSmall(getTotalTransAmt(zk + ""), "0")) {
            showToast("停车费用小于或等于0！");
            return;
        }

        btPay.setEnabled(false);
        //获取订单号
        UserTransactionFunction.getEscapeOrderNo(mContext, TAG, getOrderNo(zk + ""), escapeModels.size() + "", mPayFlag + "", new RequestCallback() {
            @Override
            public void onResult(boolean success, Object data, String serviceId) {
                if (isDestroy) return;
                hideLoading();
                if (success) {
                    List<IsBind> payModel = (List<IsBind>) data;
                    if (payModel == null) {
                        showToast("支付失败");
                        btPay.setEnabled(true);
                        return;
                    }
                    if (payModel.size() > 0) {
                        IsBind isBind = payModel.get(0);
                        if (isBind != null) {
                            String verifyCode = isBind.getOrder_no();
                            // Both promotion values are the undiscounted total minus the
                            // discounted total; a total of 8 with zk 0.8 gives 8 − 6.4 = 1.6.
                            String promotionSumMoney = MoneyUtil.moneySub(getTotalTransAmt("1") + "", getTotalTransAmt(zk + ""));
                            String promotionDescr = MoneyUtil.moneySub(getTotalTransAmt("1") + "", getTotalTransAmt(zk + ""));
                            String geneSerialno = "0";

                            // The park name and car id are taken from the first record only.
                            String parkName = escapeModels.get(0).getPark_name();
                            String paySType = mPayFlag + "";
                            String carId = escapeModels.get(0).getCar_id();
                            String userId = assetsModel.getSecurity_account_code();
                            String role_id = "2";
                            // The amount sent is the discounted total at the current zk.
                            String parkAmount = getTotalTransAmt(zk + "");
                            UserTransactionFunction.escapePayByAlOrWx(mContext, TAG, promotionSumMoney, promotionDescr, geneSerialno,
                                    parkName, paySType, carId, userId, role_id, parkAmount, verifyCode, payType, new RequestCallback() {
                                        @Override
                                        public void onResult(boolean success, Object data, String serviceId) {
                                            if (isDestroy) return;
                                            hideLoading();
                                            if (success) {
                                                if (payType == 1) {
                                                    //微信
                                                    WxModel wxModel = (WxModel) data;
                                                    if (wxModel == null) {
                                                        showToast("支付失败");
                                                        btPay.setEnabled(true);
                                                        return;
                                                    }
                                                    // The app id from the response is stored in
                                                    // AppContext before the WeChat payment is launched.
                                                    AppContext.getInstance().setWxAppId(wxModel.getAppid());
                                                    wxPay(wxModel);
                                                } else {
                                                    //支付宝
                                                    if (data != null) {
                                                        String aliOrderInfo = (String) data;
                                                        payAli(aliOrderInfo);
                                                    } else {
                                                        showToast("支付失败");
                                                        btPay.setEnabled(true);
                                                    }
                                                }
                                            } else {
                                                showToast(data.toString());
                                                btPay.setEnabled(true);
                                            }
                                        }
                                    });
                        } else {
                            // A null first element re-enables the button without showing a toast.
                            btPay.setEnabled(true);
                        }
                    } else {
                        showToast(data.toString());
                        btPay.setEnabled(true);
                    }
                } else {
                    showToast(data.toString());
                    btPay.setEnabled(true);
                }
            }
        });
    }

    /**
     * The WeChat result arrives later as an EventWxPayType, so btPay stays disabled until
     * onEventMainThread handles it.
     */
    private void wxPay(WxModel wxModel) {
        WxPay wxPay = new WxPay(this, wxModel.getAppid());
        wxPay.pay(wxModel);
    }

    /**
     * The parameter holds the Alipay order string; passing this activity as the listener routes
     * the outcome to alipaySuccess or alipayFail.
     */
    private void payAli(String wxModel) {
        AliPayUtils.getInstance().aliPay(this, wxModel, this);
    }

    @Override
    public void alipaySuccess() {
        showToast("支付成功");
        Bundle bundle = new Bundle();
        bundle.putString("TAG", "1");
        readyGoThenKill(PaySuccActivity.class, bundle);
    }

    @Override
    public void alipayFail() {
        showToast("支付失败");
        btPay.setEnabled(true);
    }

    @Subscribe
    public void onEventMainThread(EventWxPayType eventWxPayType) {
        int code = eventWxPayType.getmCode();
        switch (code) {
            case 0:
                showToast("支付成功");

                // Only the WeChat success path posts EventFinishType in this file, and it does so
                // before leaving the screen.
                EventBus.getDefault().post(new EventFinishType());

                Bundle bundle = new Bundle();
                bundle.putString("TAG", "1");
                readyGoThenKill(PaySuccActivity.class, bundle);
                break;
            case -1:
                showToast("签名错误");
                btPay.setEnabled(true);
                break;
            case -2:
                showToast("取消支付");
                btPay.setEnabled(true);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it the bus would keep a reference to
        // the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Every selection starts a new discount request; zk and parkamt change only when its response
     * arrives, so a pay() made before then uses the earlier values.
     */
    private void selectedPayFlag(int payFlag) {
        mPayFlag = payFlag;
        switch (mPayFlag) {
            case 0:
                balanceIcon.setBackgroundResource(R.drawable.ic_radio_btn_selected);
                weixinIcon.setBackgroundResource(R.drawable.ic_radio_btn);
                aliIcon.setBackgroundResource(R.drawable.ic_radio_btn);

                // The balance method sends fundavl with an empty pay type, while WeChat and Alipay
                // send the undiscounted total with "2".
                getParkingDiscount(assetsModel.getFundavl(), "");
                break;
            case 1:
                balanceIcon.setBackgroundResource(R.drawable.ic_radio_btn);
                weixinIcon.setBackgroundResource(R.drawable.ic_radio_btn_selected);
                aliIcon.setBackgroundResource(R.drawable.ic_radio_btn);

                getParkingDiscount(getTotalTransAmt("1") + "", "2");
                break;
            case 2:
                balanceIcon.setBackgroundResource(R.drawable.ic_radio_btn);
                weixinIcon.setBackgroundResource(R.drawable.ic_radio_btn);
                aliIcon.setBackgroundResource(R.drawable.ic_radio_btn_selected);

                getParkingDiscount(getTotalTransAmt("1") + "", "2");
                break;
        }
    }

    /**
     * 获取停车费用
     */
    private String getTotalTransAmt(String percent) {
        // It sums the owed amounts of all records as a double, raises a negative sum to 0, formats
        // the result to two decimals and multiplies it by percent as a string. For example,
        // records owing 5 and 3.5 give "8.50", and percent "0.8" then gives the discounted total.
        double totleMoney = 0;
        if (escapeModels != null && escapeModels.size() != 0) {
            for (EscapeModel escapeModel : escapeModels) {
                // A non-empty tradeamount is parsed with Double.valueOf, which throws
                // NumberFormatException on non-numeric text.
                totleMoney += MoneyUtil.sub(escapeModel.getParkamt(), StringUtil.isEmpty(escapeModel.getTradeamount()) ? escapeModel.getPreamt() : Double.valueOf(escapeModel.getTradeamount()));
            }
        }
        if (totleMoney < 0) totleMoney = 0;
        String money = df.format(totleMoney);
        return MoneyUtil.moneyMul(money, percent);
    }

    /**
     * 获取折扣
     */
    private void getParkingDiscount(String fundbal, String payType) {
        // The request is keyed by the first record's park_code; the callback below runs when the
        // response returns.
        new Ys(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi api) {
                // If ApiHelper.filterError rejects the response, the method returns with zk and
                // parkamt unchanged.
                if (!ApiHelper.filterError(api))
                    return;

                Ys parkingDiscountApi = JSONUtils.getObject(api.responseData, Ys.class);
                // Only code 200 with msg "success" applies a discount; any other reply shows the
                // undiscounted total.
                if (parkingDiscountApi.getCode() == 200 && parkingDiscountApi.getMsg().equals("success")) {
                    List discountModels = parkingDiscountApi.getData();
                    // The discount comes from the first element of data, so a success reply must
                    // carry at least one DiscountModel.
                    DiscountModel discountModel = (DiscountModel) discountModels.get(0);

                    zk = discountModel.getZk();
                    parkamt = getTotalTransAmt(zk + "");
                    // The label shows the price followed by zk × 10 and 折.
                    payMoney.setText("¥" + parkamt + "(" + (MoneyUtil.mul(zk, 10)) + "折" + ")");
                } else {
                    parkamt = getTotalTransAmt("1");
                    payMoney.setText("¥" + parkamt);
                }
            }
        }).getParkingDiscount(escapeModels.get(0).getPark_code(), fundbal, payType);
    }
}
