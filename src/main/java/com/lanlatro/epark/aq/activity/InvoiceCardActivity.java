/*
 * Lets the user pick monthly-card bills to invoice. Each resume starts a pull-to-refresh that
 * loads bills into InvoiceCardAdapter. The adapter reports selection changes through onChecked,
 * which syncs the select-all box and the apply button label. Tapping a row opens its details, and
 * the apply button passes the adapter's selected item to ApplyForInvoicingActivity. The
 * selectedAll flag lets the select-all listener tell a user's uncheck from the one
 * setCheckBoxStatus makes.
 */
package com.lanlatro.epark.aq.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.adapter.InvoiceCardAdapter;
import com.lanlatro.epark.aq.api.ApiHelper;
import com.lanlatro.epark.aq.api.BaseRestApi;
import com.lanlatro.epark.aq.model.BaseModel5;
import com.lanlatro.epark.aq.model.InvoiceCardModel;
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

/**
 * 用于月卡发票申请的选择月卡(多选)
 */
public class InvoiceCardActivity extends BaseActivity implements InvoiceCardAdapter.OnCheckedListener {

    private SmartRefreshLayout refreshLayout;
    private ListView listview;
    private Button btnPay;//已选择/未选择  的按钮
    private InvoiceCardAdapter mAdapter;
    private CheckBox checkAllOrder;//全选
    /**
     * True by default. It is set false only just before setCheckBoxStatus unchecks the box, so the
     * listener then keeps the adapter's partial selection instead of clearing it.
     */
    private boolean selectedAll = true;
    private DecimalFormat df;
    /**
     * Last list from the server, also handed to the adapter; null until a refresh succeeds, and
     * while null or empty the select-all box only shows a toast.
     */
    private ArrayList<InvoiceCardModel> models;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择账单");
        showBack();
        df = new DecimalFormat("0.00");
        mAdapter = new InvoiceCardAdapter(this);
        listview.setAdapter(mAdapter);
        mAdapter.setmListener(this);
        btnPay.setOnClickListener(this);
        // Starts disabled and is enabled only by setBtnText once at least one bill is selected.
        btnPay.setEnabled(false);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InvoiceCardModel model = (InvoiceCardModel) mAdapter.getItem(position);
                InvoiceDetailModel detailModel = new InvoiceDetailModel();
                detailModel.setOrderNumber(model.getOrderNumber());
                detailModel.setOrderTime(model.getOrderTime());
                detailModel.setParkName(model.getParkName());
                detailModel.setCardType(model.getCommtype());
                detailModel.setStartDate(model.getStartDate());
                detailModel.setEndDate(model.getEndDate());
                detailModel.setTradeAmount(model.getOrderamout());
                // Detail type "2" is fixed here; the other fields are copied one by one from the
                // tapped bill.
                detailModel.setType("2");
                Bundle b = new Bundle();
                b.putSerializable("InvoiceDetailModel", detailModel);
                readyGo(InvoiceDetailActivity.class, b);
            }
        });
        // Load more is off, so the list holds only what each refresh fetches.
        refreshLayout.setEnableLoadMore(false);
        checkAllOrder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Trace, one bill unchecked out of three: setCheckBoxStatus sets selectedAll false
                // and unchecks the box. This then runs with isChecked false and skips
                // selectedAll(false), so the other two stay picked. A user's own uncheck arrives
                // with the flag true and clears all.
                if (models != null && models.size() > 0) {
                    if (isChecked) {
                        mAdapter.selectedAll(true);
                    } else {
                        if (selectedAll) mAdapter.selectedAll(false);
                    }
                    setBtnText();
                    // Reset so the next change of the box is treated as the user's, unless
                    // setCheckBoxStatus clears it again.
                    selectedAll = true;
                } else {
                    showToast("暂无欠费记录!");
                }

            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                BaseModel5 baseModel5 = new BaseModel5(new ICallback1<BaseRestApi>() {
                    @Override
                    public void callback(BaseRestApi data) {
                        if (ApiHelper.filterError(data)) {
                            // The refresh is ended as a success before parsing; the records sit
                            // under the response's "data" object.
                            refreshLayout.finishRefresh(true);
                            BaseModel5 model = JSONUtils.getObject(
                                    JSONUtils.getJSONObject(data.responseData, "data", null), BaseModel5.class);
                            models = model.getRecords();
                            mAdapter.setDatas(models);
                        } else {
                            refreshLayout.finishRefresh(false);
                        }
                    }
                });
                // Every refresh uses the same fixed arguments 1 and 20 and replaces the adapter's
                // data with the result.
                baseModel5.getInvoiceCard(1, 20);
            }
        });
    }

    @Override
    protected View onCreateContentView() {
        View contentView = inflateContentView(R.layout.activity_invoice_order);
        checkAllOrder = (CheckBox) contentView.findViewById(R.id.checkboxAll);
        refreshLayout = (SmartRefreshLayout) contentView.findViewById(R.id.refresh_layout);
        listview = (ListView) contentView.findViewById(R.id.listview);
        btnPay = (Button) contentView.findViewById(R.id.btnPay);
        return contentView;
    }

    @Override
    public void onChecked() {
        setCheckBoxStatus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume, including the first, starts the refresh whose listener fetches the bills.
        refreshLayout.autoRefresh();
    }

    /**
     * Function：选择一个按钮时，根据情况确定  全选按钮是否选中
     */
    private void setCheckBoxStatus() {
        // 如果选中数目等于Listview中的元素个数，则全选
        if (mAdapter.getSelectedCount(false) == mAdapter.getCount()) {
            // Checking the box also runs the listener, which selects every item; when all are
            // already selected, that changes nothing.
            checkAllOrder.setChecked(true);
        } else {
            selectedAll = false;
            checkAllOrder.setChecked(false);
        }
        setBtnText();
    }

    private void setBtnText() {
        String btnTipString = "";
        if (mAdapter.getSelectedCount(false) > 0) {
            // Example: with a selected amount of 12.5 the label is "申请发票 (共 ¥ 12.50)"; df always
            // shows two decimals.
            btnTipString = "申请发票 " + "(共" + " \u00a5 " + df.format(mAdapter.getSelectedAmt(false)) + ")";
        } else {
            btnTipString = "申请发票";
        }
        //部份字号设定
        Spannable WordtoSpan = new SpannableStringBuilder(btnTipString);
        // Text up to and including "票" (indices 0 to 3, span end 4) is 20sp and the rest 15sp;
        // with no selection the label is just "申请发票" and the second span is empty.
        WordtoSpan.setSpan(new AbsoluteSizeSpan(DimensUtils.sp2px(mContext, 20f)), 0, btnTipString.indexOf("票") + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        WordtoSpan.setSpan(new AbsoluteSizeSpan(DimensUtils.sp2px(mContext, 15f)), btnTipString.indexOf("票") + 1, btnTipString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        btnPay.setText(WordtoSpan);
        if (mAdapter.getSelectedCount(false) > 0) {
            btnPay.setEnabled(true);
        } else {
            btnPay.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnPay:
                // Checked again here even though the button is disabled while nothing is selected.
                if (mAdapter.getSelectedCount(false) > 0) {
                    // The request is built from the single item getSelectedItem returns: its order
                    // number, its amount turned into text, and the fixed type "2".
                    InvoiceCardModel leaseOrderInfo = mAdapter.getSelectedItem();
                    InvoiceModel model = new InvoiceModel();
                    model.setOrderNumber(leaseOrderInfo.getOrderNumber());
                    model.setTradeAmt(leaseOrderInfo.getOrderamout() + "");
                    model.setTaitouType("2");
                    //跳转到发票申请页面
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("invoiceModel", model);
                    readyGo(ApplyForInvoicingActivity.class, bundle);
                } else {
                    showToast("请先选择开票的订单!");
                }
                break;
        }
    }
}
