/*
 * Shows one transaction record passed as a TraceEX extra and lets the user report it as wrong.
 * onCreate picks a query by trade_obj_type: "1" fetches a recharge record and fills a reduced
 * layout, any other value fetches the order and fills the full bill layout with park name,
 * duration and coupon. Both callbacks use only the first list item and ignore replies that arrive
 * after the activity is destroyed. The submit view opens BillErrorActivity with the same trace,
 * and a "bill_succsss" notification, listened for between onCreate and onDestroy, switches the
 * screen to its handled state.
 */
package com.lanlatro.epark.aq.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.function.RequestCallback;
import com.lanlatro.epark.aq.function.UserTransactionFunction;
import com.lanlatro.epark.aq.model.BillModel;
import com.lanlatro.epark.aq.model.RechargeModel;
import com.lanlatro.epark.aq.model.TraceEX;
import com.lanlatro.epark.aq.tool.Utils;
import com.lanlatro.epark.aq.tool.XyTool;

import foundation.base.activity.BaseActivity;
import foundation.date.DateUtils;
import foundation.notification.NotificationCenter;
import foundation.notification.NotificationListener;
import foundation.util.StringUtil;

import java.util.List;

/**
 * 账单详情
 */
public class BillDetailActivity extends BaseActivity implements NotificationListener {

    private RelativeLayout mParkNameContainer;//停车名称布局
    private RelativeLayout mParkTimeContainer;//停车费日期布局
    private RelativeLayout mCouponsContainer;//优惠卷布局
    private TextView billMoney;//账单金额
    private ImageView billOver;//是否处理
    private TextView commitBtn;//提交按钮
    private TextView tab1Value;//账单类型(如:停车费)
    private TextView tab2Value;//停车场名称
    private TextView tab3Value;//停车费时间
    private TextView tab4Value;//优惠卷
    private TextView tab5Value;//实付金额
    private TextView tab6Value;//订单时间
    private TextView tab7Value;//订单号
    /**
     * Record from the intent; both update methods take the amount, goods code, refund flag and
     * customer name from it rather than from the query result.
     */
    private TraceEX trace;

    @Override
    protected View onCreateContentView() {
        View view = inflateContentView(R.layout.activity_bill_detail);
        mParkNameContainer = (RelativeLayout) view.findViewById(R.id.park_name_container);
        mParkTimeContainer = (RelativeLayout) view.findViewById(R.id.park_time_container);
        mCouponsContainer = (RelativeLayout) view.findViewById(R.id.coupons_container);
        billOver = (ImageView) view.findViewById(R.id.iv_over);
        commitBtn = (TextView) view.findViewById(R.id.park_place_title);
        billMoney = (TextView) view.findViewById(R.id.money);
        tab1Value = (TextView) view.findViewById(R.id.tab1_value);
        tab2Value = (TextView) view.findViewById(R.id.tab2_value);
        tab3Value = (TextView) view.findViewById(R.id.tab3_value);
        tab4Value = (TextView) view.findViewById(R.id.tab4_value);
        tab5Value = (TextView) view.findViewById(R.id.tab5_value);
        tab6Value = (TextView) view.findViewById(R.id.tab6_value);
        tab7Value = (TextView) view.findViewById(R.id.tab7_value);

        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("账单详情");
        showBack();
        // Registered before any request is made and paired with removeListener under the same key
        // in onDestroy.
        NotificationCenter.defaultCenter.addListener("bill_succsss", this);
        trace = (TraceEX) getIntent().getSerializableExtra("TraceEX");
        if (trace != null) {
            String trade_obj_type = trace.getTrade_obj_type();
            String cust_id = trace.getCust_id();
            String trade_obj_id = trace.getTrade_obj_id();
            if (trade_obj_type.equals("1")) {//充值记录

                /*配置充值记录数据*/
                UserTransactionFunction.quireRechargeRecord(mContext, TAG, cust_id, trade_obj_id, new RequestCallback() {
                    @Override
                    public void onResult(boolean succ, Object result, String serviceId) {
                        // The isDestroy check stops a late reply from updating views of a screen
                        // that has already closed.
                        if (isDestroy) return;
                        hideLoading();
                        if (succ) {
                            List<RechargeModel> list = (List<RechargeModel>) result;
                            // Only the first record is shown; a null or empty list falls back to
                            // showing result as text.
                            if (list != null && list.size() > 0) {
                                RechargeModel rechargeModel = list.get(0);
                                if (rechargeModel != null) {
                                    updateRechargeUi(rechargeModel);
                                }
                            } else {
                                showToast(result.toString());
                            }
                        } else {
                            showToast(result.toString());
                        }
                    }
                });
            } else {//非充值记录
                /*配置账单数据*/
                UserTransactionFunction.queryOrderListInfoByCust(mContext, TAG, "", trace.getTrade_obj_id(), new RequestCallback() {
                    @Override
                    public void onResult(boolean succ, Object result, String serviceId) {
                        if (isDestroy) return;
                        hideLoading();
                        if (succ) {
                            List<BillModel> mList = (List<BillModel>) result;
                            // The order is looked up by trade_obj_id with an empty string as the
                            // third argument, and again only the first BillModel is used.
                            if (mList != null && mList.size() > 0) {
                                BillModel billModel = mList.get(0);
                                if (billModel != null) {
                                    updateMemberCardUI(billModel);
                                }
                            } else {
                                showToast(result.toString());
                            }
                        } else {
                            showToast(result.toString());
                        }
                    }
                });
            }
        } else {
            showToast("无法获取账单信息");
        }

        commitBtn.setOnClickListener(this);
    }

    /*配置账单数据*/
    private void updateMemberCardUI(BillModel billModel) {
        mParkNameContainer.setVisibility(View.VISIBLE);//显示停车场名称布局
        mParkTimeContainer.setVisibility(View.VISIBLE);//显示停车费用时间布局
        mCouponsContainer.setVisibility(View.VISIBLE);//显示优惠卷布局
        // The header amount and the paid amount in tab5 both come from the trace, not from
        // billModel.
        billMoney.setText(trace.getTrade_amt() + "元");
        String digital_code = trace.getDigital_code(); //交易对象代码

        // digital_code chooses the type label and whether the handled icon or the submit button
        // shows.
        if ("02070100".equals(digital_code)) {//车位共享
            // This branch leaves billOver and commitBtn at whatever visibility the layout gives
            // them.
            tab1Value.setText("车位共享");
        } else if ("02070101".equals(digital_code)) {//车位租用
            // For "02070101", back_flag "2" shows the over icon, "3" shows already_over, and any
            // other value hides the icon and shows the submit button.
            if (trace.getBack_flag().equals("2")) {//已经申请回退
                billOver.setVisibility(View.VISIBLE);//显示已处理图标
                commitBtn.setVisibility(View.GONE);       //隐藏提交按钮
                billOver.setImageResource(R.mipmap.over);
            } else if (trace.getBack_flag().equals("3")) {//完成回退
                billOver.setVisibility(View.VISIBLE);//显示已处理图标
                commitBtn.setVisibility(View.GONE);       //隐藏提交按钮
                billOver.setImageResource(R.mipmap.already_over);
            } else {//未回退
                billOver.setVisibility(View.GONE);//隐藏已处理图标
                commitBtn.setVisibility(View.VISIBLE);    //显示提交按钮
            }
            tab1Value.setText("车位租用");
        } else {
            // For other goods the label comes from XyTool.getGoodsName, and back_flag "0" joins
            // "3" under the already_over icon; a record with back_flag "1", for example, keeps the
            // submit button visible.
            tab1Value.setText(XyTool.getGoodsName(trace.getDigital_code()));
            if (trace.getBack_flag().equals("2")) {//已经申请回退
                billOver.setVisibility(View.VISIBLE);//显示已处理图标
                commitBtn.setVisibility(View.GONE);       //隐藏提交按钮
                billOver.setImageResource(R.mipmap.over);
            } else if (trace.getBack_flag().equals("3") || trace.getBack_flag().equals("0")) {//完成回退
                billOver.setVisibility(View.VISIBLE);//显示已处理图标
                commitBtn.setVisibility(View.GONE);       //隐藏提交按钮
                billOver.setImageResource(R.mipmap.already_over);
            } else {//未回退
                billOver.setVisibility(View.GONE);//隐藏已处理图标
                commitBtn.setVisibility(View.VISIBLE);    //显示提交按钮
            }
            /*以下商品代码不能提交账单有误*/
            if ("02050616".equals(trace.getDigital_code()) || "02050615".equals(trace.getDigital_code())) {
                // This runs after the back_flag branch, so for these two codes it overrides a
                // submit button made visible above.
                commitBtn.setVisibility(View.GONE);//隐藏提交按钮
            }
        }
        // The customer name from the trace wins; billModel.getCust_name is used only when that is
        // empty.
        if (!StringUtil.isEmpty(trace.getCust_name())) {
            tab2Value.setText(trace.getCust_name());//停车场名称
        } else {
            tab2Value.setText(billModel.getCust_name());//停车场名称
        }
        // The duration text is computed by Utils.getDatePoor from the order's receive and send
        // times.
        tab3Value.setText(Utils.getDatePoor(billModel.getRecvtime(), billModel.getSendtime()));//停车时间
        tab4Value.setText("¥" + billModel.getEleccouponAmt());//优惠卷金额
        tab5Value.setText(trace.getTrade_amt() + "元");//实付
        //订单时间
        tab6Value.setText(DateUtils.getTradeDate(billModel.getOrdertime()));
        tab7Value.setText(billModel.getOrder_number());//订单号
    }

    /*配置充值记录数据*/
    private void updateRechargeUi(RechargeModel rechargeModel) {

        // Recharge records have no park, duration or coupon, so those three rows are hidden and
        // tab2 to tab4 are left unfilled.
        mParkNameContainer.setVisibility(View.GONE);//隐藏停车场名称布局
        mParkTimeContainer.setVisibility(View.GONE);//隐藏停车费用时间布局
        mCouponsContainer.setVisibility(View.GONE);//隐藏优惠卷布局
        billMoney.setText(trace.getTrade_amt() + "元");
        tab1Value.setText(XyTool.getGoodsName(trace.getDigital_code()));
        tab6Value.setText(DateUtils.getTradeDate(rechargeModel.getOrder_datetime()));//订单生成时间
        // The shown order number is the order datetime string with the record id appended
        // directly, with no separator between them.
        tab7Value.setText(rechargeModel.getOrder_datetime() + rechargeModel.getId());//订单号
        tab5Value.setText(trace.getTrade_amt() + "元");//实付
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // commitBtn is bound to the park_place_title view, so a tap here opens the error
            // report for this trace.
            case R.id.park_place_title:
                Bundle bundle = new Bundle();
                bundle.putSerializable("TraceEX", trace);
                readyGo(BillErrorActivity.class, bundle);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NotificationCenter.defaultCenter.removeListener("bill_succsss", this);
    }

    @Override
    public boolean onNotification(Notification notification) {
        // Only the "bill_succsss" key is handled: the icon is shown, submit is hidden and true is
        // returned, while the icon image is left as it was; any other key returns false.
        if (notification.key.equals("bill_succsss")) {
            billOver.setVisibility(View.VISIBLE);
            commitBtn.setVisibility(View.GONE);
            return true;
        }

        return false;
    }

}
