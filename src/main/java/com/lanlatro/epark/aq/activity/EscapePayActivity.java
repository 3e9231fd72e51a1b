/*
 * Lists the user's escape bills for batch payment. Each onResume starts a refresh, whose callback
 * replaces the adapter data and, for a non-empty list, fetches the customer's assets so that
 * updateUI can keep the cash asset in assetsModel. The adapter reports item checks through
 * onChecked, which keeps the select-all box and the pay button in step; the select-all box in turn
 * tells the adapter to select or clear every bill. onClick passes the selected bills and
 * assetsModel to the pay screen, with a cap of 30 bills.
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
import com.lanlatro.epark.aq.adapter.EscapeAdapter;
import com.lanlatro.epark.aq.common.AppContext;
import com.lanlatro.epark.aq.function.RequestCallback;
import com.lanlatro.epark.aq.function.UserTransactionFunction;
import com.lanlatro.epark.aq.model.AssetsModel;
import com.lanlatro.epark.aq.model.EscapeModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import foundation.base.activity.BaseActivity;
import foundation.util.DimensUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/*
* desc:欠费补缴
* */
public class EscapePayActivity extends BaseActivity implements EscapeAdapter.OnCheckedListener {

    private EscapeAdapter mAdapter;
    /**
     * setCheckBoxStatus sets this to false just before it unchecks the box, so the listener knows
     * the uncheck came from an item change and must not clear every item; the listener then resets
     * it to true. If the box was already unchecked, setChecked(false) raises no change event and
     * the flag stays false until the listener next runs.
     */
    private boolean selectedAll = true;//用来区分是全选还是全不选

    private CheckBox checkAllOrder;
    private SmartRefreshLayout refreshLayout;
    private Button btnPay;
    private ListView listview;

    private DecimalFormat df;
    /**
     * The list last given to mAdapter.setDatas; item clicks index into it by position.
     */
    private ArrayList<EscapeModel> models;
    /**
     * Kept from the last balance lookup that found a type "1" asset; later refreshes do not clear
     * it.
     */
    private AssetsModel assetsModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("欠费补缴");
        showBack();

        // Formats the selected total with two decimals, e.g. 12.5 becomes "12.50".
        df = new DecimalFormat("0.00");

        mAdapter = new EscapeAdapter(this);
        listview.setAdapter(mAdapter);
        mAdapter.setmListener(this);

        btnPay.setOnClickListener(this);
        // Stays disabled until setBtnText sees at least one selected bill.
        btnPay.setEnabled(false);
        refreshLayout.setEnableLoadMore(false);//禁止加载更多

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EscapeModel escapeModel = models.get(position);

                Bundle bundle = new Bundle();
                bundle.putSerializable("EscapeModel", escapeModel);
                readyGo(EscapeDetailActivity.class, bundle);
            }
        });

        checkAllOrder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // With no bills the box still changes state, but the adapter is not touched and
                // only a toast is shown.
                if (models != null && models.size() > 0) {
                    if (isChecked)
                        mAdapter.selectedAll(true);
                    else {
                        // 如果是用户手动取消勾选全选 ，需要让全部的请款都处于未选中状态，
                        // 如果是根据系统状态改变为未选中状态，不需要进行此操作
                        // selectedAll 避免循环调用
                        if (selectedAll)
                            mAdapter.selectedAll(false);
                    }
                    // Button text and enabled state follow the new selection; resetting
                    // selectedAll makes the next uncheck count as a user action again.
                    setBtnText();
                    selectedAll = true;
                } else {
                    showToast("暂无欠费记录!");
                }
            }
        });


        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Always requests with arguments 0 and 20 and hands the whole result to the
                // adapter, since load-more is disabled.
                UserTransactionFunction.queryEscapeInfo(mContext, TAG, 0, 20, new RequestCallback() {
                    @Override
                    public void onResult(boolean success, Object object, String serviceId) {
                        if (isDestroy) {
                            return;
                        }
                        hideLoading();
                        if (success) {
                            refreshLayout.finishRefresh(true);
                            models = ((ArrayList<EscapeModel>) object);
                            if (models == null) {
                                models = new ArrayList<EscapeModel>();
                            }
                            // Every result replaces the adapter data; only a non-empty one
                            // triggers the balance lookup.
                            mAdapter.setDatas(models);
                            if (models.size() > 0) {
                                getBalance();
                            } else {
                                setBtnText();
                                showToast("暂无欠费记录!");
                            }
                        } else {
                            refreshLayout.finishRefresh(false);
                            showToast(object.toString());
                        }
                    }
                });
            }
        });


    }

    private void getBalance() {
        //资产获取
        UserTransactionFunction.accessCustomerAssets(mContext, TAG, AppContext.getInstance().getAppPref().getUserInfo().getCust_id(), new RequestCallback() {
            @Override
            public void onResult(boolean success, Object object, String serviceId) {
                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (success) {
                    List<AssetsModel> data = (List<AssetsModel>) object;
                    if (data != null && data.size() > 0) {
                        updateUI(data);
                    } else {
                        showToast("获取账户资产失败!");
                    }
                } else {
                    showToast(object.toString());
                }
            }
        });
    }

    private void updateUI(List<AssetsModel> data) {
        if (data != null) {
            AssetsModel model;
            for (int i = 0; i < data.size(); i++) {
                model = data.get(i);
                if (model.getAssets_type().equals("1")) {
                    //现金账户
                    assetsModel = model;
                } else if (model.getAssets_type().equals("4")) {
                    //类型4不做处理
                }
            }
        }
    }


    @Override
    protected View onCreateContentView() {
        View view = inflateContentView(R.layout.activity_escape_pay);

        checkAllOrder = (CheckBox) view.findViewById(R.id.checkboxAll);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        listview = (ListView) view.findViewById(R.id.listview);
        btnPay = (Button) view.findViewById(R.id.btnPay);
        return view;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume reloads the bills when the user comes back from a screen
        // opened through readyGo.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onChecked() {
        setCheckBoxStatus();
    }

    //checkbox状态改变监听
    private void setCheckBoxStatus() {
        // When every item is selected, the box is checked, which makes the listener select all
        // again and update the button. With an empty adapter both counts are 0, so the box is
        // checked as well. Otherwise the box is unchecked without clearing the items.
        if (mAdapter.getSelectedCount(false) == mAdapter.getCount()) {
            checkAllOrder.setChecked(true);
        } else {
            selectedAll = false;
            checkAllOrder.setChecked(false);
        }
        setBtnText();
    }

    //设置支付按钮状态
    private void setBtnText() {
        String bottomInfo;
        if (mAdapter.getSelectedCount(false) > 0) {//列表选择大于0时
            // A total of 12.5, for example, gives "支付 (共 ¥ 12.50)".
            bottomInfo = "支付" + " (" + "共 ¥ " + df.format(mAdapter.getSelectedAmt(false)) + ")";
        } else {
            bottomInfo = "支付";
        }

        Spannable span = new SpannableStringBuilder(bottomInfo);
        int sp20 = DimensUtils.sp2px(mContext, 20.0F);
        int sp15 = DimensUtils.sp2px(mContext, 15.0F);
        // Text up to and including "付" is 20sp and the rest is 15sp; for plain "支付" the second
        // span covers nothing.
        span.setSpan(new AbsoluteSizeSpan(sp20), 0, bottomInfo.indexOf("付") + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(sp15), bottomInfo.indexOf("付") + 1, bottomInfo.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        btnPay.setText(span);

        if (mAdapter.getSelectedCount(false) > 0) {
            btnPay.setEnabled(true);
        } else {
            btnPay.setEnabled(false);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int viewId = view.getId();
        if (viewId == R.id.btnPay) {
            // A count from 1 to 30 goes to PayEscapeActivity with the adapter's selected items; 31
            // or more only shows a toast.
            int count = mAdapter.getSelectedCount(false);
            if (count > 0) {
                if (count <= 30) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("escape_model", mAdapter.getSelectedItems());
                    bundle.putSerializable("assetsModel", assetsModel);
                    readyGo(PayEscapeActivity.class, bundle);
                } else {
                    showToast("只支持一次性补缴30条以下逃逸流水!");
                }
            } else {
                showToast("无需缴费!");
            }
        }
    }
}
