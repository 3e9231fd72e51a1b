/*
 * Lets the user pay for a parking card purchase or renewal, given as a MemberCardModel extra, by
 * account balance, WeChat or Alipay. onCreate works out the total from the model and loads the
 * customer's assets, so updateUI can show the balance and a low-balance tip. A balance payment
 * asks for confirmation in a dialog and then calls cardRenew directly. WeChat and Alipay first
 * request an order through cardPayByAlOrWx and then pass it to the matching payment helper. Alipay
 * reports back through the AliPayListener methods and WeChat through an EventWxPayType on the
 * EventBus, which is why the activity registers in onCreate and unregisters in onDestroy; every
 * successful route opens CardBuySuccessActivity with the model.
 */
package com.lanlatro.epark.aq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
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
import com.lanlatro.epark.aq.model.BuyMemberModel;
import com.lanlatro.epark.aq.model.MemberCardModel;
import com.lanlatro.epark.aq.model.WxModel;
import com.lanlatro.epark.aq.tool.MoneyUtil;
import com.lanlatro.epark.aq.wxapi.WxPay;

import foundation.base.activity.BaseActivity;
import foundation.helper.DialogHelper;
import foundation.util.ScreenUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BuyVipCardActivity extends BaseActivity
        implements AliPayUtils.AliPayListener{


    private RelativeLayout balanceContainer;
    private TextView balanceMoney;
    private TextView balanceTip;
    private RelativeLayout weixinContainer;
    private RelativeLayout zfbContainer;
    /**
     * Fundbal of the asset entry of type "1", as text; null until the asset request succeeds, then
     * "0.00" if no such entry exists.
     */
    private String balance;
    /**
     * Total charge as text, set once in onCreate; every payment route sends this same string and
     * compares it against zero.
     */
    private String allCardAmt;
    private TextView tvCardMoney,tvCardName;
    /**
     * Card being paid for, read from the launching Intent; a card_title of "1" selects the
     * purchase wording and any other value the renewal wording.
     */
    MemberCardModel mModel;
    /**
     * Holds whichever dialog is current, the purchase confirmation or the low-balance prompt;
     * every dialog button dismisses it and sets it back to null, so the next tap builds a fresh
     * one.
     */
    private AlertDialog viewDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and released in onDestroy, so WeChat results reach onEventMainThread
        // only while this screen exists.
        EventBus.getDefault().register(this);
        showBack();
        // All three containers share onClick, which tells them apart by view id.
        balanceContainer.setOnClickListener(this);
        weixinContainer.setOnClickListener(this);
        zfbContainer.setOnClickListener(this);
        Intent intent= getIntent();
        mModel = (MemberCardModel)intent.getSerializableExtra(MemberCardModel.class.getSimpleName());
        // Without a card model, no title is set, no request is made and allCardAmt stays null.
        if(mModel != null){
            if(mModel.getCard_title().equals("1")){
                setTitle("畅停卡购买");
                tvCardName.setText("购买畅停卡");
            }else{
                setTitle("畅停卡续费");
                tvCardName.setText("畅停卡续费");
            }
            // Total comes from MoneyUtil.moneyMul on the monthly value and the number bought; the
            // same string is later sent to the server and compared with the balance.
            allCardAmt = MoneyUtil.moneyMul(mModel.getMonth_value(), mModel.getBuy_num());
            tvCardMoney.setText("¥"+allCardAmt);
            UserTransactionFunction.accessCustomerAssets(mContext, TAG, AppContext.getInstance().getAppPref().getUserInfo().getCust_id(),
                    new RequestCallback() {
                        @Override
                        public void onResult(boolean result, Object event, String serviceId) {
                            // Results that arrive after the screen is destroyed are dropped, so
                            // the views of a dead activity are never touched.
                            if (isDestroy) return;
                            hideLoading();
                            if(result){
                                // On success the event carries the asset list; an empty list is
                                // reported to the user as a failure.
                                List<AssetsModel> assets  = (List<AssetsModel>)event;
                                if(assets != null && assets.size() > 0){
                                    updateUI(assets);
                                }else{
                                    showToast("获取账户资产失败!");
                                }
                            }else{
                                showToast(event.toString());
                            }
                        }
                    });
        }
    }

    /**
     * Picks the balance from the assets and toggles the insufficient-balance tip. For example,
     * entries of type "4" with 10.00 and type "1" with 30.00 give a balance of "30.00"; with no
     * type "1" entry it stays "0.00", and with several the last one wins.
     */
    private void updateUI(List<AssetsModel> assets) {
        if(assets != null){
            balance = "0.00";
            for(AssetsModel model:assets){
                if(model.getAssets_type().equals("1")){
                    balance = model.getFundbal();
                }else if(model.getAssets_type().equals("4")){
                    String bonusAmt = model.getFundbal();
                }
            }
            balanceMoney.setText("(账户余额："+"¥"+balance+")");

            // The tip shows whenever the balance compares as smaller than the total, the same test
            // the balance option uses before paying.
            if(MoneyUtil.moneyCompareSmall(balance,allCardAmt)){
                balanceTip.setVisibility(View.VISIBLE);

            }else{
                balanceTip.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected View onCreateContentView() {
        View contentView = inflateContentView(R.layout.activity_buy_vip_card);
        tvCardName = (TextView)contentView.findViewById(R.id.tvCardName);
        tvCardMoney = (TextView)contentView.findViewById(R.id.tvCardMoney);
        balanceContainer = (RelativeLayout)contentView.findViewById(R.id.balanceContainer);
        balanceMoney = (TextView)contentView.findViewById(R.id.balanceMoney);
        balanceTip = (TextView)contentView.findViewById(R.id.balanceTip);
        weixinContainer = (RelativeLayout)contentView.findViewById(R.id.weixinContainer);
        zfbContainer = (RelativeLayout)contentView.findViewById(R.id.zfbContainer);

        return contentView;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.balanceContainer:
                // Each payment option first requires a total above zero before doing anything
                // else.
                if(!MoneyUtil.moneyCompareLarge(allCardAmt, "0")){
                    showToast("收费金额必须要大于0!");
                    return;
                }
                // Too little balance leads to the recharge prompt instead of the purchase
                // confirmation.
                if(MoneyUtil.moneyCompareSmall(balance,allCardAmt)){
                    showToast("余额不足请充值");
                    showDialog();
                }else{
                    // The confirmation is built only when no dialog is held; its message names the
                    // car and the park from mModel.
                    if(viewDialog==null){
                        View view = inflateContentView(R.layout.call_phone);
                        TextView txt_title = (TextView) view
                                .findViewById(R.id.txt_title);
                        txt_title.setText("提示");
                        TextView txt_msg = (TextView) view.findViewById(R.id.txt_msg);
                        txt_msg.setText("确定给车牌"+mModel.getCar_id()+"购买"+mModel.getPark_name()+"畅停卡吗？");
                        Button btn_neg = (Button) view.findViewById(R.id.btn_neg);
                        btn_neg.setText("取消");
                        // The confirm button is the view with id btn_neu in this layout.
                        Button btn_pos = (Button) view.findViewById(R.id.btn_neu);
                        btn_pos.setText("确定");
                        btn_neg.setOnClickListener(
                                view1 -> {
                                    viewDialog.dismiss();
                                    viewDialog = null;
                                });

                        btn_pos.setOnClickListener(
                                view1 -> {
                                    // The dialog is dismissed and cleared before the request, so
                                    // another tap builds a new confirmation rather than reusing
                                    // this one.
                                    viewDialog.dismiss();
                                    viewDialog = null;
                                    UserTransactionFunction.cardRenew(mContext, TAG, AppContext.getInstance().getAppPref().getUserInfo().getCust_id(), mModel.getCar_id(), mModel.getFees_roleid(),
                                            mModel.getMonth_value(), allCardAmt, "5", mModel.getStart_date(),
                                            mModel.getBuy_num(), new RequestCallback() {
                                                @Override
                                                public void onResult(boolean result, Object event, String serviceId) {
                                                    if (isDestroy) return;
                                                    hideLoading();
                                                    if(result){
                                                        // A non-empty result list means the payment went
                                                        // through; the end date of its first entry is copied
                                                        // into mModel, so the success screen gets the new
                                                        // date.
                                                        List<BuyMemberModel> models  = (List<BuyMemberModel>)event;
                                                        if(models != null && models.size() > 0){
                                                            if(mModel.getCard_title().equals("1")){
                                                                showToast("购买成功!");
                                                            }else{
                                                                showToast("续费成功!");
                                                            }
                                                            mModel.setEnd_date(models.get(0).getEnd_date());
                                                            Bundle bundle = new Bundle();
                                                            bundle.putSerializable(MemberCardModel.class.getSimpleName(),mModel);
                                                            readyGoThenKill(CardBuySuccessActivity.class,bundle);
                                                        }else{
                                                            showToast(event.toString());
                                                        }
                                                    }else{
                                                        showToast(event.toString());
                                                    }
                                                }
                                            });
                                });
                        viewDialog = DialogHelper.getViewDialog(mContext, view);
                    }
                    // Shown only if not already visible, so repeated taps don't stack it; its
                    // width is set to the screen width minus 200.
                    if(!viewDialog.isShowing()){
                        viewDialog.show();
                        DialogHelper.setDialogWindowAttr(viewDialog,mContext,ScreenUtils.getScreenWidth(mContext)-200);
                    };
                }
                break;
            case R.id.weixinContainer:
                if(!MoneyUtil.moneyCompareLarge(allCardAmt, "0")){
                    showToast("收费金额必须要大于0!");
                    return;
                }
                selectedPayFlag(1);//wx
                break;
            case R.id.zfbContainer:
                if(!MoneyUtil.moneyCompareLarge(allCardAmt, "0")){
                    showToast("收费金额必须要大于0!");
                    return;
                }
                selectedPayFlag(2);//ali
                break;
        }
    }

    /**
     * Asks the server for a WeChat (1) or Alipay (2) order for the total. A card_title of "1" is
     * sent as "0" and any other value as "1". On success the event is a WxModel for WeChat or a
     * string for Alipay, which goes to the matching helper; the payment outcome arrives later
     * through other callbacks.
     */
    private void selectedPayFlag(int payFlag) {
        UserTransactionFunction.cardPayByAlOrWx(mContext, TAG, allCardAmt,mModel.getBuy_num(), mModel.getCar_id(),
                mModel.getCar_type(), mModel.getFees_roleid(), mModel.getMonth_value(), mModel.getCard_title().equals("1")?"0":"1", mModel.getStart_date(),payFlag, new RequestCallback() {
                    @Override
                    public void onResult(boolean result, Object event, String serviceId) {
                        if (isDestroy) return;
                        hideLoading();
                        if(result){
                            if(payFlag == 1){
                                WxModel wxModel = (WxModel)event;
                                if(wxModel == null){
                                    showToast("支付失败");
                                }else{
                                    // The app id is stored in AppContext before paying, and WxPay
                                    // is built with the same id.
                                    AppContext.getInstance().setWxAppId(wxModel.getAppid());
                                    wxPay(wxModel);
                                }
                            }else{
                                if(event != null){
                                    String callCode  = (String) event;
                                    payAli(callCode);
                                }else{
                                    showToast("支付失败");
                                }
                            }
                        }else{
                            showToast(event.toString());
                        }
                    }
                });

    }

    private void wxPay(WxModel wxModel) {
        WxPay wxPay = new WxPay(this,wxModel.getAppid());
        wxPay.pay(wxModel);
    }

    private void payAli(String  callCode){
        // This activity is passed in as the listener, so the outcome lands in alipaySuccess or
        // alipayFail.
        AliPayUtils.getInstance().aliPay(this, callCode, this);
    }

    /**
     * Low-balance prompt: close only drops the dialog, while recharge drops it and opens
     * RechargeActivity with readyGo, leaving this screen in place.
     */
    private void showDialog(){
        if(viewDialog==null){
            View view = inflateContentView(R.layout.balance_dialog);

            view.findViewById(R.id.close_btn).setOnClickListener(
                    view1 -> {
                        viewDialog.dismiss();
                        viewDialog = null;
                    });

            view.findViewById(R.id.recharge_btn).setOnClickListener(
                    view1 -> {
                        viewDialog.dismiss();
                        viewDialog = null;
                        readyGo(RechargeActivity.class);
                    });
            viewDialog = DialogHelper.getViewDialog(mContext, view);
        }
        if(!viewDialog.isShowing()){
            viewDialog.show();
            DialogHelper.setDialogWindowAttr(viewDialog,mContext,ScreenUtils.getScreenWidth(mContext)-200);
        };
    }

    @Override
    public void alipaySuccess() {
        showToast("支付成功");
        Bundle bundle = new Bundle();
        bundle.putSerializable(MemberCardModel.class.getSimpleName(),mModel);
        readyGoThenKill(CardBuySuccessActivity.class,bundle);
    }

    @Override
    public void alipayFail() {
        showToast("支付失败");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(EventWxPayType event) {
        switch (event.getmCode()){
            case -1://签名错误
                showToast("签名错误");
                break;
            case 0://支付成功
                showToast("支付成功");
                // EventFinishType is posted before leaving, for whatever subscribers listen for
                // it.
                EventBus.getDefault().post(new EventFinishType());
                Bundle bundle = new Bundle();
                bundle.putSerializable(MemberCardModel.class.getSimpleName(),mModel);
                readyGoThenKill(CardBuySuccessActivity.class,bundle);
                break;
            case -2://取消支付
                showToast("取消支付");
                break;
            default:
                break;

        }
    }
}
