/*
 * Pages through the current user's account transactions from a fixed start time up to now and
 * drops some entries before display. Each row shows a year-month heading, the time, a signed
 * amount and the feedback status. It also shows a label and icon chosen by where the transaction's
 * digital code sits in the code table. Tapping a row opens BillDetailActivity with that
 * transaction.
 */
package com.lanlatro.epark.aq.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.common.AppContext;
import com.lanlatro.epark.aq.function.RequestCallback;
import com.lanlatro.epark.aq.function.UserTransactionFunction;
import com.lanlatro.epark.aq.model.TraceEX;
import com.lanlatro.epark.aq.tool.MoneyUtil;

import foundation.base.activity.BaseRecyclerViewActivity;
import foundation.date.DateUtils;
import foundation.util.StringUtil;
import foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 我的账单
 */
public class MyBillActivity extends BaseRecyclerViewActivity<TraceEX> {
    /**
     * The position of each code here is what BindViewHolder switches on, so reordering or
     * inserting entries changes the label every later code gets.
     */
    private String[] code={"02050616","01020101","02050615","02050515","02050517","01010212",
    "01010216","02050715","01020104","02050516","02050518","02050519","02050550",
    "02070101","02070100","02050522","02080101","02080102","02050540","02070211"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的账单");
        showBack();
        // The empty state shows a no-bill image and text.
        emptyRetryView.setBackground(mContext.getDrawable(R.mipmap.icon_no_bill));
        txtMessage.setText("暂无账单");
        _adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos, Object item) {
                TraceEX item1 = (TraceEX) item;
                Bundle bundle=new Bundle();
                bundle.putSerializable("TraceEX",item1);
                readyGo(BillDetailActivity.class,bundle);
            }
        });
    }

    @Override
    public void loadListData() {
        // The start is a fixed 14-digit timestamp string, and the end is the current time from
        // DateUtils.
        String startData = "20190101000000";
        String endData = DateUtils.getCurrentTime();
        // The request is scoped to the logged-in user's cust_id and the base class's current kPage
        // and kPageSize.
        UserTransactionFunction.queryAccountCapitalSerial(mContext, TAG,
                AppContext.getInstance().getAppPref().getUserInfo().getCust_id(), startData, endData, "resultInt", kPage, kPageSize, new RequestCallback() {
                    @Override
                    public void onResult(boolean isSuccess, Object result, String serviceId) {
                        // A reply arriving after the screen is destroyed is dropped before any
                        // view is touched.
                        if (isDestroy)
                            return;
                        hideLoading();
                        if (isSuccess) {
                            ArrayList<TraceEX> tempList = (ArrayList<TraceEX>) result;
                            if (tempList!=null&&tempList.size()>0){
                                // The Iterator's remove is used because removing from the list
                                // inside a for-each loop would throw
                                // ConcurrentModificationException. Entries whose trade_obj_id
                                // makes moneyCompSmall against "0" true are dropped.
                                Iterator<TraceEX> it = tempList.iterator();
                                while (it.hasNext()) {
                                    TraceEX x = it.next();
                                    if (MoneyUtil.moneyCompSmall(x.getTrade_obj_id(),"0")) {
                                        it.remove();
                                    }
                                }
                            }
                            // A null or fully filtered list is still handed to setListData.
                            setListData(tempList);
                        } else
                            showToast(result.toString());
                    }
                });
    }


    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        // Each row inflates item_bill.
        return new RecycleviewViewHolder(inflateContentView(R.layout.item_bill));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int pos, int viewType, Object item) {
        TraceEX traceEX= (TraceEX) item;
        RecycleviewViewHolder  holder1 = (RecycleviewViewHolder)holder;
        TextView title = (TextView) holder1.findViewById(R.id.title);
        ImageView bill_type = (ImageView) holder1.findViewById(R.id.bill_type);
        TextView park_name = (TextView) holder1.findViewById(R.id.park_name);
        TextView bill_time = (TextView) holder1.findViewById(R.id.bill_time);
        TextView bill_money = (TextView) holder1.findViewById(R.id.bill_money);
        TextView bill_feedback_status = (TextView) holder1.findViewById(R.id.bill_feedback_status);
        // Every field is set in both branches, blank included, because recycled rows would
        // otherwise keep text from an earlier transaction.
        if (!StringUtil.isEmpty(traceEX.getTrans_datetime())){
            title.setText(DateUtils.getYear(traceEX.getTrans_datetime())+"年"+ DateUtils.getMonth(traceEX.getTrans_datetime())+"月");
        }else {
            title.setText("");
        }


        if (!StringUtil.isEmpty(traceEX.getTrans_datetime())){
            bill_time.setText(DateUtils.getDate2(traceEX.getTrans_datetime(),"yyyy-MM-dd HH:mm:ss"));
        }else {
            bill_time.setText("");
        }

        if (!StringUtil.isEmpty(traceEX.getTrade_amt())){
            // Positive amounts gain a "+" prefix, so "20.00" shows "+20.00"; other amounts are
            // shown as they arrive.
            if (MoneyUtil.moneyCompLarge(traceEX.getTrade_amt())){//结果为正
                bill_money.setText("+"+traceEX.getTrade_amt());
            }else {
                bill_money.setText(traceEX.getTrade_amt());
            }
        }else {
            bill_money.setText("");
        }
        // Flag "2" means the feedback is in progress; "3" and "0" both mean it has been handled;
        // any other flag shows blank.
        if (!StringUtil.isEmpty(traceEX.getBack_flag())){
            if (traceEX.getBack_flag().equals("2")){
               bill_feedback_status.setText("账单有误反馈处理中");
            }else if (traceEX.getBack_flag().equals("3")) {
                bill_feedback_status.setText("账单有误反馈已处理");

            }else if (traceEX.getBack_flag().equals("0")){
                bill_feedback_status.setText("账单有误反馈已处理");
            }else {
                bill_feedback_status.setText("");
            }
        }else {
            bill_feedback_status.setText("");
        }

        // index of the transaction code in the code table, 0 when not found
        int leixing=0;
        // Linear scan in which the first match wins.
        for (int i = 0; i < code.length; i++) {

            if (code[i].equals(traceEX.getDigital_code())){
                leixing=i;
                break;
            }
        }
        // For example, "02050515" sits at index 3 and shows the customer name with the park icon.
        // An unknown code stays at 0 and is labelled as a card purchase. The default branch, which
        // covers indices 4–7 and 12–14, sets neither the label nor the icon.
        switch (leixing){
            case 0:
            case 2:
                park_name.setText("购买畅停卡");
                bill_type.setImageResource(R.drawable.ic_vip_icon);
                break;
            case 1:
            case 8:
            case 16:
            case 17:
            case 19:
                park_name.setText("充值");
                bill_type.setImageResource(R.drawable.ic_icon_recharge);

                break;
            case 3:
            case 11:
            case 15:
            case 18:
                park_name.setText(traceEX.getCust_name());
                bill_type.setImageResource(R.drawable.ic_icon_park);
                break;
            case 9:
            case 10:
                park_name.setText(traceEX.getCust_name());
                bill_type.setImageResource(R.drawable.ic_icon_park);
                break;
            default:
                break;

        }
    }
}
