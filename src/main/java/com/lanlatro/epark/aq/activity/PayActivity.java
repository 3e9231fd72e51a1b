/*
 * Lets the user pay an outstanding parking fee from their account balance, through WeChat Pay or
 * through Alipay. The models passed in the intent drive everything. Choosing a method redraws the
 * radio icons and the amount shown. When no usable coupon exists, it also asks the server for a
 * rate that lands in zk, which pay() later multiplies into the amount. Before any payment, the fee
 * is recalculated on the server and payment proceeds only if parkamt still matches; otherwise the
 * user is sent to the parking detail screen. WeChat results arrive as an EventBus event and Alipay
 * results through the listener interface, and every success path opens PaySuccActivity.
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
import com.lanlatro.epark.aq.model.BestCoupon;
import com.lanlatro.epark.aq.model.CalcParkingModel;
import com.lanlatro.epark.aq.model.DiscountModel;
import com.lanlatro.epark.aq.model.IsBind;
import com.lanlatro.epark.aq.model.ParkingParkModel;
import com.lanlatro.epark.aq.model.WxModel;
import com.lanlatro.epark.aq.model.Ys;
import com.lanlatro.epark.aq.tool.MoneyUtil;
import com.lanlatro.epark.aq.wxapi.WxPay;

import foundation.base.activity.BaseActivity;
import foundation.callback.ICallback1;
import foundation.util.JSONUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements AliPayUtils.AliPayListener so that alipaySuccess and alipayFail receive the outcome
 * of the Alipay call made in payAli.
 */
public class PayActivity extends BaseActivity implements AliPayUtils.AliPayListener {
    private TextView payMoney;
    private RelativeLayout balanceContainer;
    private TextView balanceMoney;
    private ImageView balanceIcon;
    private RelativeLayout wxPayContainer;
    private ImageView weixinIcon;
    private RelativeLayout zfbPayCcontainer;
    private ImageView aliIcon;
    private Button btPay;

    private CalcParkingModel calcParkingModel;//计算停车费实体
    private AssetsModel assetsModel;//资产余额
    /**
     * Supplies park code, region code, in-time, car id, car type, serial number and park name for
     * every server request; when it is null, selectedPayFlag leaves the amount text unset and
     * payWxOrAli does nothing.
     */
    private ParkingParkModel parkingParkModel;
    private BestCoupon bestCoupon;//最优优惠券


    //支付类型 0余额支付 1微信支付 2支付宝支付
    private int mPayFlag = 0;
    /**
     * Multiplier applied to the remaining fee when no coupon is used; it stays 1.0 (full price)
     * until getParkingDiscount overwrites it with the server value, and pay() reads whatever value
     * is current at tap time.
     */
    private double zk = 1.0d;
    /**
     * Only ever written in selectedPayFlag and getParkingDiscount and only read to build the
     * payMoney text, so it affects display and never the amounts sent to the server.
     */
    private String parkamt;//停车金额

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration must stay paired with the unregister in onDestroy; without it the
        // @Subscribe method never receives WeChat Pay results.
        EventBus.getDefault().register(this);
        setTitle("支付");
        showBack();
        // Later code reads calcParkingModel without a null check (getParkamt and getPaidamt in pay
        // and selectedPayFlag), so the caller must always supply this extra.
        calcParkingModel = (CalcParkingModel) getIntent().getSerializableExtra("calcParkingModel");
        parkingParkModel = (ParkingParkModel) getIntent().getSerializableExtra("parkingParkModel");
        bestCoupon = (BestCoupon) getIntent().getSerializableExtra("bestCoupon");
        assetsModel = (AssetsModel) getIntent().getSerializableExtra("assetsModel");

        // Only the balance label depends on assetsModel here, but the balance branch of pay() and
        // selectedPayFlag(0) read getFundbal() from it as well.
        if (assetsModel != null) {
            String fundbal=assetsModel.getFundbal();
            balanceMoney.setText("(账户余额¥" + fundbal + ")");
        }
        balanceContainer.setOnClickListener(this);
        wxPayContainer.setOnClickListener(this);
        zfbPayCcontainer.setOnClickListener(this);
        btPay.setOnClickListener(this);
        // Starts with balance selected; this computes the first displayed amount and, without a
        // coupon, fires the first discount request.
        selectedPayFlag(0);

    }

    @Override
    protected View onCreateContentView() {
        // Views are looked up once here and kept in fields so onCreate, the click handler and the
        // async callbacks can update them later.
        View childView = inflateContentView(R.layout.activity_pay);
        payMoney = (TextView) childView.findViewById(R.id.payMoney);
        balanceContainer = (RelativeLayout) childView.findViewById(R.id.balanceContainer);
        balanceMoney = (TextView) childView.findViewById(R.id.balanceMoney);
        balanceIcon = (ImageView) childView.findViewById(R.id.balanceIcon);
        wxPayContainer = (RelativeLayout) childView.findViewById(R.id.wxPayContainer);
        weixinIcon = (ImageView) childView.findViewById(R.id.weixinIcon);
        zfbPayCcontainer = (RelativeLayout) childView.findViewById(R.id.zfbPayCcontainer);
        aliIcon = (ImageView) childView.findViewById(R.id.aliIcon);
        btPay = (Button) childView.findViewById(R.id.btPay);
        return childView;
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first; the switch then handles only this screen's four
        // views and ignores any other id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btPay:
                pay();
                break;
            case R.id.balanceContainer:
                selectedPayFlag(0);
                break;
            case R.id.wxPayContainer:
                selectedPayFlag(1);
                break;
            case R.id.zfbPayCcontainer:
                selectedPayFlag(2);
                break;
        }
    }

    private void pay() {
        // Dispatches on the method chosen last in selectedPayFlag; balance payment computes its
        // amounts inline, while the two third-party methods share payWxOrAli.
        switch (mPayFlag) {
            case 0:
                //余额支付
                String transamt = MoneyUtil.moneySub(calcParkingModel.getParkamt(), calcParkingModel.getPaidamt());

                // cut becomes "1" whenever part of the fee has already been paid (paidamt above
                // zero) and is passed unchanged to the balance payment request.
                String cut = "0";
                if (MoneyUtil.moneyCompareLarge(calcParkingModel.getPaidamt(), "0")) {
                    cut = "1";
                } else {
                    cut = "0";
                }
                String discountamt = "";
                String coupon_amt = "";
                String coupon_code = "";
                //优惠信息计算
                if (bestCoupon != null && MoneyUtil.moneyCompareLarge(bestCoupon.getCoupons_value(), "0")) {
                    // A coupon replaces the rate: its value is subtracted from the remaining fee
                    // and discountamt is sent as "0", so zk is ignored on this path.
                    coupon_amt = bestCoupon.getCoupons_value();
                    coupon_code = bestCoupon.getCouponcode();
                    transamt = MoneyUtil.moneySub(transamt, bestCoupon.getCoupons_value());
                    discountamt = "0";
                }
                else {
                    // Without a coupon the rate applies, e.g. parkamt 10, paidamt 2, zk 0.8:
                    // transamt 8, discounted 6.4, so discountamt is 8 − 6.4 = 1.6 and transamt
                    // becomes 6.4.
                    String totalDiscount = MoneyUtil.moneySub(transamt, MoneyUtil.moneyMul(transamt, zk + ""));
                    discountamt = totalDiscount;
                    transamt = MoneyUtil.moneyMul(transamt, zk + "");
                    coupon_amt = "0";
                }

                // Compares the balance against the final amount after coupon or rate; if the
                // balance is smaller, a toast is shown and no request is sent.
                if (MoneyUtil.moneyCompareSmall(assetsModel.getFundbal(), transamt)) {
                    showToast("余额不足!");
                    return;
                }
                // Disabled before the async chain so a second tap cannot start a duplicate payment
                // while the requests are in flight.
                btPay.setEnabled(false);
                httpRequest(transamt, discountamt, coupon_amt, cut, coupon_code);
                break;
            case 1:
                //微信支付
                payWxOrAli(1);
                break;
            case 2:
                //支付宝支付
                payWxOrAli(2);
                break;
        }

    }

    /**
     * 余额支付
     */
    private void httpRequest(final String transamt, final String discountamt, final String coupon_amt, final String cut, final String coupon_code) {
        // Recalculates the fee on the server first, so a fee that has grown since the page opened
        // (parking time keeps running) is caught before money moves.
        UserTransactionFunction.calcParkingAmt(mContext, TAG, parkingParkModel.getPark_code(), parkingParkModel.getRegion_code()
                , parkingParkModel.getIntime(), parkingParkModel.getCar_id(), parkingParkModel.getCartype(), new RequestCallback() {
                    @Override
                    public void onResult(boolean success, Object resultBean, String serviceId) {
                        // Async callbacks can land after the activity is gone; isDestroy stops
                        // them from touching views or starting screens.
                        if (isDestroy) return;
                        hideLoading();
                        if (success) {
                            List<CalcParkingModel> list = (List<CalcParkingModel>) resultBean;
                            if (list != null && list.size() > 0) {
                                CalcParkingModel model = list.get(0);
                                // Pays only when the server's current parkamt equals the one this
                                // page was opened with, so the precomputed transamt and discounts
                                // are still valid.
                                if (model != null && MoneyUtil.moneyCompareEqual(model.getParkamt(), calcParkingModel.getParkamt())) {
                                    //余额支付
                                    UserTransactionFunction.payForParkingFeeByBalance(mContext, TAG, parkingParkModel.getSerialno(), transamt, discountamt, coupon_amt, cut, coupon_code, new RequestCallback() {
                                        @Override
                                        public void onResult(boolean success, Object resultBean, String serviceId) {
                                            if (isDestroy) return;
                                            hideLoading();
                                            if (success) {
                                                // A null list is reported as a failure, a non-empty
                                                // list as success, and an empty list shows the
                                                // response's own text.
                                                List<IsBind> list = (List<IsBind>) resultBean;
                                                if (list == null) {
                                                    showToast("支付失败");
                                                } else if (list.size() > 0) {
                                                    IsBind isBind = list.get(0);
                                                    Bundle bundle = new Bundle();
                                                    // Same "TAG" extra as the Alipay and WeChat success
                                                    // paths, so PaySuccActivity is opened identically
                                                    // for all three methods.
                                                    bundle.putString("TAG", "2");
                                                    readyGoThenKill(PaySuccActivity.class, bundle);
                                                } else {
                                                    showToast(resultBean.toString());
                                                }
                                            } else {
                                                showToast(resultBean.toString());
                                            }
                                        }
                                    });
                                } else if (model != null && !MoneyUtil.moneyCompareEqual(model.getParkamt(), calcParkingModel.getParkamt())) {
                                    // The fee changed, so the amounts on this page are stale; the
                                    // parking record is reloaded by car id and the user is sent to
                                    // its detail screen to restart payment.
                                    showToast("页面等待超时，请重新发起缴费!");
                                    UserTransactionFunction.queryParkingInfo(mContext, TAG, parkingParkModel.getCar_id(), "", "", "", new RequestCallback() {
                                        @Override
                                        public void onResult(boolean success, Object resultBean, String serviceId) {
                                            if (isDestroy) return;
                                            hideLoading();
                                            if (success) {
                                                List<ParkingParkModel> list = (List<ParkingParkModel>) resultBean;
                                                if (list != null && list.size() > 0) {
                                                    // Shadows the field on purpose within this callback:
                                                    // the fresh record is forwarded to
                                                    // ParkingDetailActivity and the stale field is not
                                                    // updated, since this activity finishes right after.
                                                    ParkingParkModel parkingParkModel = list.get(0);
                                                    if (parkingParkModel != null) {
                                                        Bundle bundle = new Bundle();
                                                        bundle.putSerializable("ParkingParkModel", parkingParkModel);
                                                        readyGo(ParkingDetailActivity.class, bundle);
                                                        finish();
                                                    }
                                                } else {
                                                    showToast(resultBean.toString());
                                                }
                                            } else {
                                                showToast(resultBean.toString());
                                            }
                                        }
                                    });
                                }
                            } else {
                                showToast(resultBean.toString());
                            }
                        } else {
                            showToast(resultBean.toString());
                        }
                    }
                });
    }


    /**
     * 微信支付或支付宝支付
     *
     * @param payFlag 1微信支付，2支付宝支付
     */
    private void payWxOrAli(final int payFlag) {
        // Amounts for third-party payment are sent as hundredths, produced by multiplying by 100,
        // unlike the balance path which sends plain amounts.
        if (parkingParkModel != null) {

            String total_fee = "";//总费用
            String coupons_value = "";//优惠券金额
            String coupons_id = "";//优惠券ID
            String activity_amt = "";//折扣金额
            String third_amt = "";//第三方优惠金额

            //优惠信息计算
            if (bestCoupon != null && MoneyUtil.moneyCompareLarge(bestCoupon.getCoupons_value(), "0")) {
                // Coupon case, e.g. parkamt 10, paidamt 2, coupon 3: (10 − 2 − 3) × 100 gives
                // total_fee 500 and coupons_value 300, with both discount fields "0".
                total_fee = MoneyUtil.moneyMulOfNotPoint(MoneyUtil.moneySub(MoneyUtil.moneySub(calcParkingModel.getParkamt(), calcParkingModel.getPaidamt()), bestCoupon.getCoupons_value()), "100");
                coupons_id = bestCoupon.getCouponcode();
                coupons_value = MoneyUtil.moneyMulOfNotPoint(bestCoupon.getCoupons_value(),"100");
                third_amt = "0";
                activity_amt = "0";
            } else {
                // Rate case, e.g. remaining 8 and zk 0.8: totalDiscount is 800, total_fee 640, and
                // the difference 160 is sent as both third_amt and activity_amt.
                String totalDiscount = MoneyUtil.moneyMul(MoneyUtil.moneySub(calcParkingModel.getParkamt(), calcParkingModel.getPaidamt()), "100");
                total_fee = MoneyUtil.moneyMulOfNotPoint(MoneyUtil.moneyMul(MoneyUtil.moneySub(calcParkingModel.getParkamt(), calcParkingModel.getPaidamt()), zk + ""), "100");
                third_amt = MoneyUtil.moneySubOfNotPoint(totalDiscount,total_fee);
                activity_amt = MoneyUtil.moneySubOfNotPoint(totalDiscount,total_fee);
                coupons_id = "";
                coupons_value = "0";
            }
            // Stops before any request when total_fee is negative, e.g. a coupon worth more than
            // the remaining fee.
            if (MoneyUtil.moneyCompareSmall(total_fee, "0")) {
                showToast("停车费用小于或等于0！");
                return;
            }

            // Re-enabled only by alipayFail or a failed or cancelled WeChat result event; the
            // server-side failure paths leave it disabled.
            btPay.setEnabled(false);
            httpEleRequest(payFlag, coupons_id, coupons_value, third_amt, activity_amt, total_fee);
        }


    }

    private void httpEleRequest(final int payFlag, final String coupons_id, final String coupons_value, final String third_amt, final String activity_amt, final String total_fee) {
        //缴纳停车费之前先计算订单金额
        UserTransactionFunction.calcParkingAmt(mContext, TAG, parkingParkModel.getPark_code(), parkingParkModel.getRegion_code()
                , parkingParkModel.getIntime(), parkingParkModel.getCar_id(), parkingParkModel.getCartype(), new RequestCallback() {
                    @Override
                    public void onResult(boolean success, Object resultBean, String serviceId) {
                        if (isDestroy) return;
                        hideLoading();
                        if (success) {
                            List<CalcParkingModel> list = (List<CalcParkingModel>) resultBean;
                            if (list != null && list.size() > 0) {
                                CalcParkingModel model = list.get(0);
                                // payFlag is passed both as a string and as an int; the int lets
                                // the request layer choose the result type (WxModel for 1, a
                                // String otherwise).
                                if (model != null && MoneyUtil.moneyCompareEqual(model.getParkamt(), calcParkingModel.getParkamt())) {
                                    //第三方支付
                                    UserTransactionFunction.parkingFeePayByAlOrWx(mContext, TAG, coupons_id, coupons_value, third_amt, activity_amt, "0"
                                            , parkingParkModel.getParkname(), payFlag + "", parkingParkModel.getSerialno()
                                            , parkingParkModel.getCar_id(), total_fee, payFlag, new RequestCallback() {
                                                @Override
                                                public void onResult(boolean success, Object resultBean, String serviceId) {
                                                    if (isDestroy) return;
                                                    hideLoading();
                                                    if (success) {
                                                        // WeChat returns a WxModel used to launch the WeChat
                                                        // app, while Alipay returns the order string handed
                                                        // directly to the Alipay SDK.
                                                        if (payFlag == 1) {
                                                            //去调用微信支付
                                                            WxModel wxModel = (WxModel) resultBean;
                                                            if (wxModel == null) {
                                                                showToast("支付失败");
                                                            } else {
                                                                // The app id from the server response is stored
                                                                // globally before WeChat is launched, so code
                                                                // outside this activity can read the same id.
                                                                AppContext.getInstance().setWxAppId(wxModel.getAppid());
                                                                wxPay(wxModel);
                                                            }
                                                        } else {
                                                            //支付宝，去调用支付宝支付，返回待签名串
                                                            if (resultBean!=null) {
                                                                String mPartnerInfo = (String) resultBean;
                                                                payAli(mPartnerInfo);
                                                            }else{
                                                                showToast("支付失败");
                                                            }

                                                        }
                                                    } else {
                                                        showToast(resultBean.toString());
                                                    }
                                                }
                                            });
                                } else if (model != null && !MoneyUtil.moneyCompareEqual(model.getParkamt(), calcParkingModel.getParkamt())) {
                                    // Fee changed between page load and payment; handled as in
                                    // httpRequest by reloading the parking record and moving to
                                    // its detail screen.
                                    showToast("页面等待超时，请重新发起缴费!");
                                    UserTransactionFunction.queryParkingInfo(mContext, TAG, parkingParkModel.getCar_id(), "", "", "", new RequestCallback() {
                                        @Override
                                        public void onResult(boolean success, Object resultBean, String serviceId) {
                                            if (isDestroy) return;
                                            hideLoading();
                                            if (success) {
                                                List<ParkingParkModel> list = (List<ParkingParkModel>) resultBean;
                                                if (list != null && list.size() > 0) {
                                                    ParkingParkModel parkingParkModel = list.get(0);
                                                    if (parkingParkModel != null) {
                                                        Bundle bundle = new Bundle();
                                                        bundle.putSerializable("ParkingParkModel", parkingParkModel);
                                                        readyGo(ParkingDetailActivity.class, bundle);
                                                        finish();
                                                    }
                                                } else {
                                                    showToast(resultBean.toString());
                                                }
                                            } else {
                                                showToast(resultBean.toString());
                                            }
                                        }
                                    });
                                }
                            } else {
                                showToast(resultBean.toString());
                            }
                        } else {
                            showToast(resultBean.toString());
                        }
                    }
                });
    }

    /**
     * 微信支付
     */
    private void wxPay(WxModel wxReceive) {

        // Launching returns immediately; the outcome comes back later as an EventWxPayType event
        // handled in onEventMainThread.
        WxPay wxPay = new WxPay(this, wxReceive.getAppid());
        wxPay.pay(wxReceive);
    }


    /**
     * 支付宝支付。
     */
    private void payAli(String orderInfo) {
        // Passes this activity as listener, so the result returns through alipaySuccess or
        // alipayFail.
        AliPayUtils.getInstance().aliPay(this, orderInfo, this);
    }

    @Override
    public void alipaySuccess() {
        // Success handling matches the balance path: a toast, then PaySuccActivity with the same
        // "TAG" extra, closing this screen.
        showToast("支付成功");
        Bundle bundle = new Bundle();
        bundle.putString("TAG", "2");
        readyGoThenKill(PaySuccActivity.class, bundle);
    }

    @Override
    public void alipayFail() {
        showToast("支付失败");
        // Restores the button disabled in payWxOrAli so the user can try again.
        btPay.setEnabled(true);
    }

    /**
     * 微信支付结果回调
     */
    @Subscribe
    public void onEventMainThread(EventWxPayType eventBusCarrier) {
        // Only 0, −1 and −2 are handled; any other code is ignored and changes nothing on screen.
        int mCode = eventBusCarrier.getmCode();        //0为成功，-2为取消支付，-1为支付错误
        switch (mCode) {
            case 0:
                //支付成功
                showToast("支付成功");
                // Posts EventFinishType before leaving so other registered subscribers can react
                // to the completed payment; the Alipay success path posts no such event.
                EventBus.getDefault().post(new EventFinishType());
                Bundle bundle = new Bundle();
                bundle.putString("TAG", "2");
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
            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering is needed because EventBus keeps a reference to each registered
        // subscriber; a late WeChat event could otherwise reach a destroyed activity.
        EventBus.getDefault().unregister(this);
    }


    /**
     * The three branches differ only in which icon is marked selected and in the arguments to
     * getParkingDiscount: balance sends fundbal with an empty pay type, the others send the
     * remaining fee with "2". A positive coupon bypasses the rate request, so zk keeps its
     * previous value but pay() ignores it on the coupon path.
     */
    private void selectedPayFlag(int payFlag) {
        mPayFlag = payFlag;
        if (mPayFlag == 0) {
            balanceIcon.setBackgroundResource(R.drawable.ic_radio_btn_selected);
            weixinIcon.setBackgroundResource(R.drawable.ic_radio_btn);
            aliIcon.setBackgroundResource(R.drawable.ic_radio_btn);
            if (parkingParkModel != null) {
                if (bestCoupon != null && MoneyUtil.moneyCompareLarge(bestCoupon.getCoupons_value(), "0")) {
                    parkamt = MoneyUtil.moneySub(MoneyUtil.moneySub(calcParkingModel.getParkamt(), calcParkingModel.getPaidamt()), bestCoupon.getCoupons_value());
                    // Display-only clamp, e.g. remaining 8 with a coupon of 10 gives −2, shown as
                    // ¥0; payWxOrAli rejects the same negative case.
                    if (MoneyUtil.moneyCompSmall(parkamt,"0")) {
                        parkamt="0";
                    }
                    payMoney.setText("¥" + parkamt);
                } else {
                    getParkingDiscount(assetsModel.getFundbal(), "");
                }
            }
        } else if (mPayFlag == 1) {
            balanceIcon.setBackgroundResource(R.drawable.ic_radio_btn);
            weixinIcon.setBackgroundResource(R.drawable.ic_radio_btn_selected);
            aliIcon.setBackgroundResource(R.drawable.ic_radio_btn);
            if (parkingParkModel != null) {
                if (bestCoupon != null &&  MoneyUtil.moneyCompareLarge(bestCoupon.getCoupons_value(), "0")) {
                    parkamt = MoneyUtil.moneySub(MoneyUtil.moneySub(calcParkingModel.getParkamt(), calcParkingModel.getPaidamt()), bestCoupon.getCoupons_value());
                    if (MoneyUtil.moneyCompSmall(parkamt,"0")) {
                        parkamt="0";
                    }
                    payMoney.setText("¥" + parkamt);
                } else {
                    getParkingDiscount(MoneyUtil.moneySub(calcParkingModel.getParkamt(), calcParkingModel.getPaidamt()), "2");
                }
            }
        } else if (mPayFlag == 2) {
            balanceIcon.setBackgroundResource(R.drawable.ic_radio_btn);
            weixinIcon.setBackgroundResource(R.drawable.ic_radio_btn);
            aliIcon.setBackgroundResource(R.drawable.ic_radio_btn_selected);
            if (parkingParkModel != null) {
                if (bestCoupon != null && MoneyUtil.moneyCompareLarge(bestCoupon.getCoupons_value(), "0")) {
                    parkamt = MoneyUtil.moneySub(MoneyUtil.moneySub(calcParkingModel.getParkamt(), calcParkingModel.getPaidamt()), bestCoupon.getCoupons_value());
                    if (MoneyUtil.moneyCompSmall(parkamt,"0")) {
                        parkamt="0";
                    }
                    payMoney.setText("¥" + parkamt);
                } else {
                    getParkingDiscount(MoneyUtil.moneySub(calcParkingModel.getParkamt(), calcParkingModel.getPaidamt()), "2");
                }
            }
        }
    }


    /**
     * Asynchronous: zk is updated only when the response arrives, so pressing pay before then uses
     * the previous zk (1.0 on first load).
     */
    private void getParkingDiscount(String money, String payType) {
        Ys parkingDiscountApi = new Ys(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi result) {
                if (ApiHelper.filterError(result)) {
                    // The raw responseData is parsed into a new Ys to read code, msg and data; the
                    // request object itself is not used for the result.
                    Ys parkingDiscountApi = JSONUtils.getObject(result.responseData, Ys.class);
                    // Success requires both code 200 and msg "success"; the first data item
                    // supplies zk, e.g. zk 0.8 with remaining 8 shows ¥6.4 and 8.0 (zk × 10)
                    // before the 折 suffix.
                    if (parkingDiscountApi.getCode() == 200 && parkingDiscountApi.getMsg().equals("success")) {
                        DiscountModel discountModel = (DiscountModel) parkingDiscountApi.getData().get(0);
                        zk = discountModel.getZk();
                        parkamt = MoneyUtil.moneyMul(MoneyUtil.moneySub(calcParkingModel.getParkamt(), calcParkingModel.getPaidamt()), zk + "");
                        payMoney.setText("¥" + parkamt + "(" + MoneyUtil.mul(zk, 10.00d) + "折)");
                    } else if (parkingParkModel != null) {
                        if (bestCoupon != null && MoneyUtil.moneyCompareLarge(bestCoupon.getCoupons_value(), "0")) {
                            parkamt = MoneyUtil.moneySub(MoneyUtil.moneySub(calcParkingModel.getParkamt(), calcParkingModel.getPaidamt()), bestCoupon.getCoupons_value());
                        } else {
                            parkamt = MoneyUtil.moneySub(calcParkingModel.getParkamt(), calcParkingModel.getPaidamt());
                        }
                        payMoney.setText("¥" + parkamt);
                    }
                }
            }
        });
        // Sends park code, the money value chosen by selectedPayFlag and the pay type; the result
        // is handled by the callback passed to the constructor above.
        parkingDiscountApi.getParkingDiscount(parkingParkModel.getPark_code(), money, payType);
    }


}
