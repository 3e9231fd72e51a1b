/*
 * Lets the user pick one or more unpaid parking bills and apply for a single invoice covering
 * them. Each onResume starts a pull-to-refresh, which loads page 1 of up to 20 bills through
 * BaseModel4 into the adapter and keeps them in models. Load-more is off, so only that page is
 * shown. The adapter reports each check change through onChecked, which keeps the select-all box
 * and the button text in step with the selection. Tapping a row opens InvoiceDetailActivity for
 * that bill, and the button passes the combined selection to ApplyForInvoicingActivity.
 */
package com.lanlatro.epark.aq.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.adapter.InvoiceOrderAdapter;
import com.lanlatro.epark.aq.api.ApiHelper;
import com.lanlatro.epark.aq.api.BaseRestApi;
import com.lanlatro.epark.aq.model.BaseModel4;
import com.lanlatro.epark.aq.model.InvoiceBillModel;
import com.lanlatro.epark.aq.model.InvoiceDetailModel;
import com.lanlatro.epark.aq.model.InvoiceModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import foundation.base.activity.BaseActivity;
import foundation.callback.ICallback1;
import foundation.util.DimensUtils;
import foundation.util.JSONUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class InvoiceOrderActivity extends BaseActivity implements InvoiceOrderAdapter.OnCheckedListener {
    private ListView listview;
    private CheckBox checkAllOrder;
    /**
     * Tells the select-all listener whether an unchecked box came from the user (true: clear every
     * item) or from setCheckBoxStatus after one item was unchecked (false: keep the rest).
     */
    private boolean selectedAll = true;
    private Button btnPay;
    private InvoiceOrderAdapter mAdapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Holds the last loaded records; the select-all listener treats null or empty as no bills.
     */
    private ArrayList<InvoiceBillModel> models;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择账单");
        showBack();
        // df is used by setBtnText, so it must be created before any check change can reach that
        // method.
        df = new DecimalFormat("0.00");
        mAdapter = new InvoiceOrderAdapter(this);
        listview.setAdapter(mAdapter);
        mAdapter.setmListener(this);
        btnPay.setOnClickListener(this);
        // Stays disabled until setBtnText sees at least one selected bill.
        btnPay.setEnabled(false);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InvoiceBillModel billModel = (InvoiceBillModel) mAdapter.getItem(position);
                // The type is set to "1" so the detail screen shows the parking-bill rows; the
                // card fields stay unset.
                InvoiceDetailModel invoiceDetailModel = new InvoiceDetailModel();
                invoiceDetailModel.setCar_id(billModel.getCarId());
                invoiceDetailModel.setInTime(billModel.getInTime());
                invoiceDetailModel.setOrderNumber(billModel.getOrderNumber());
                invoiceDetailModel.setOrderTime(billModel.getOrderTime());
                invoiceDetailModel.setParkName(billModel.getParkName());
                invoiceDetailModel.setParkTime(billModel.getParkTime());
                invoiceDetailModel.setTradeAmount(billModel.getTradeAmount());
                invoiceDetailModel.setType("1");
                Bundle bundle = new Bundle();
                bundle.putSerializable("InvoiceDetailModel", invoiceDetailModel);
                readyGo(InvoiceDetailActivity.class, bundle);
            }
        });

        refreshLayout.setEnableLoadMore(false);
        checkAllOrder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Worked case: three bills are all checked and the user unchecks one.
                // setCheckBoxStatus sets selectedAll to false and unchecks this box, so this
                // listener gets false, skips clearing, and the other two stay checked. Resetting
                // selectedAll to true afterwards means the next uncheck by the user clears all.
                if (models != null && models.size() > 0) {
                    if (b)
                        mAdapter.selectedAll(true);
                    else if (selectedAll)
                        mAdapter.selectedAll(false);
                    setBtnText();
                    selectedAll = true;
                } else
                    showToast("暂无欠费记录!");
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                BaseModel4 baseModel4 = new BaseModel4(new ICallback1<BaseRestApi>() {
                    @Override
                    public void callback(BaseRestApi restApi) {
                        if (ApiHelper.filterError(restApi)) {
                            // A failed request ends the refresh as unsuccessful and leaves the old
                            // models and adapter data in place.
                            refreshLayout.finishRefresh(true);
                            BaseModel4 baseModel = JSONUtils.getObject(
                                    JSONUtils.getJSONObject(restApi.responseData, "data", null), BaseModel4.class);
                            models = baseModel.getRecords();
                            mAdapter.setDatas(models);
                        }else{
                            refreshLayout.finishRefresh(false);
                        }
                    }
                });
                // Always page 1 with 20 records.
                baseModel4.getInvoiceBill(1, 20);
            }
        });
    }

    @Override
    protected View onCreateContentView() {
        View view = inflateContentView(R.layout.activity_invoice_order);
        checkAllOrder = (CheckBox) view.findViewById(R.id.checkboxAll);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        listview = (ListView) view.findViewById(R.id.listview);
        btnPay = (Button) view.findViewById(R.id.btnPay);
        return view;
    }

    @Override
    public void onChecked() {
        setCheckBoxStatus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the bills each time the screen comes back to the front.
        refreshLayout.autoRefresh();
    }

    private void setCheckBoxStatus() {
        // The box is checked only when every item in the adapter is selected. CompoundButton
        // notifies its listener only on a real change, so checking an already checked box triggers
        // nothing.
        if (mAdapter.getSelectedCount(false) == mAdapter.getCount()) {
            checkAllOrder.setChecked(true);
        } else {
            selectedAll = false;
            checkAllOrder.setChecked(false);
        }
        setBtnText();
    }

    private DecimalFormat df;

    private void setBtnText() {
        String text = "";
        if (mAdapter.getSelectedCount(false) > 0)
            text = "申请发票 (共 ¥ " + df.format(mAdapter.getSelectedAmt(false)) + ")";
        else
            text = "申请发票";

        Spannable spannable = new SpannableStringBuilder(text);
        // The text up to and including the first "票" is drawn at 20sp and the rest at 15sp. For
        // "申请发票 (共 ¥ 12.50)" that makes characters 0 to 3 large and the total small. For plain
        // "申请发票" the second span covers an empty range.
        spannable.setSpan(new AbsoluteSizeSpan(DimensUtils.sp2px(mContext, 20)), 0, text.indexOf("票") + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(DimensUtils.sp2px(mContext, 15)), text.indexOf("票") + 1, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        btnPay.setText(spannable);
        // The button is enabled exactly when at least one bill is selected.
        if (mAdapter.getSelectedCount(false) > 0)
            btnPay.setEnabled(true);
        else
            btnPay.setEnabled(false);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.btnPay) {
            // Guards against a click arriving with nothing selected.
            if (mAdapter.getSelectedCount(false) <= 0) {
                showToast("请先选择开票的订单!");
                return;
            }
            // getSelectedItem joins the order numbers of every checked bill with "/" and sums their
            // amounts. The header type is always "1".
            InvoiceBillModel billModel = mAdapter.getSelectedItem();
            InvoiceModel invoiceModel = new InvoiceModel();
            invoiceModel.setOrderNumber(billModel.getOrderNumber());
            invoiceModel.setTradeAmt(billModel.getTradeAmount() + "");
            invoiceModel.setTaitouType("1");

            Bundle bundle = new Bundle();
            bundle.putSerializable("invoiceModel", invoiceModel);
            readyGo(ApplyForInvoicingActivity.class, bundle);
        }
    }
}
