/*
 * Shows one escape bill passed as an EscapeModel extra, together with the user's cash balance, and
 * lets the user report the bill or go on to pay it. onCreate fills in the bill fields at once.
 * getBalance then fetches the customer's assets, and updateUI writes the balance and keeps the
 * cash asset in assetsModel. onClick forwards escapeModel and that assetsModel to the next screen,
 * so a tap before the balance arrives passes a null asset.
 */
package com.lanlatro.epark.aq.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.common.AppContext;
import com.lanlatro.epark.aq.function.RequestCallback;
import com.lanlatro.epark.aq.function.UserTransactionFunction;
import com.lanlatro.epark.aq.model.AssetsModel;
import com.lanlatro.epark.aq.model.EscapeModel;
import com.lanlatro.epark.aq.model.TraceEX;
import com.lanlatro.epark.aq.tool.MoneyUtil;
import com.lanlatro.epark.aq.tool.Utils;

import foundation.base.activity.BaseActivity;
import foundation.date.DateUtils;
import foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/*
* desc:逃逸详情
* */
public class EscapeDetailActivity extends BaseActivity {

    private TextView tvBillError;//账单有误

    private TextView tvCardMoney;//金额

    private TextView tab1Value;//停车场名称
    private TextView tab2Value;//车牌号
    private TextView tab3Value;//入场时间
    private TextView tab4Value;//停车时长
    private TextView tab5Value;//订单金额
    private TextView tab6Value;//账户余额
    private TextView tab7Value;//订单编号
    private Button btPay;

    /**
     * Set from the intent in onCreate and read again by onClick.
     */
    private EscapeModel escapeModel;
    /**
     * Stays null until updateUI finds an asset of type "1".
     */
    private AssetsModel assetsModel;

    @Override
    protected View onCreateContentView() {
        View view = inflateContentView(R.layout.activity_escape_detail);

        tvBillError = (TextView) view.findViewById(R.id.tvBillError);
        tvCardMoney = (TextView) view.findViewById(R.id.tvCardMoney);

        tab1Value = (TextView) view.findViewById(R.id.tab1_value);
        tab2Value = (TextView) view.findViewById(R.id.tab2_value);
        tab3Value = (TextView) view.findViewById(R.id.tab3_value);
        tab4Value = (TextView) view.findViewById(R.id.tab4_value);
        tab5Value = (TextView) view.findViewById(R.id.tab5_value);
        tab6Value = (TextView) view.findViewById(R.id.tab6_value);
        tab7Value = (TextView) view.findViewById(R.id.tab7_value);

        btPay = (Button) view.findViewById(R.id.btPay);


        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("账单详情");
        showBack();

        escapeModel = (EscapeModel) getIntent().getSerializableExtra("EscapeModel");
        if (escapeModel != null) {
            // The amount due is parkamt minus tradeamount parsed as a double, or minus preamt when
            // tradeamount is empty; e.g. parkamt 10 and tradeamount "3" give MoneyUtil.sub(10, 3).
            // The same expression fills tab5Value below.
            tvCardMoney.setText("¥" + MoneyUtil.sub(escapeModel.getParkamt(), StringUtil.isEmpty(escapeModel.getTradeamount()) ? escapeModel.getPreamt() : Double.valueOf(escapeModel.getTradeamount())));

            tab1Value.setText(escapeModel.getPark_name());
            tab2Value.setText(escapeModel.getCar_id());
            tab3Value.setText(DateUtils.getTradeDate(escapeModel.getIntime()));
            // Duration comes from Utils.getDatePoor, with the out time passed first and the in
            // time second.
            tab4Value.setText(Utils.getDatePoor(escapeModel.getOuttime(), escapeModel.getIntime()));
            tab5Value.setText("¥" + MoneyUtil.sub(escapeModel.getParkamt(), StringUtil.isEmpty(escapeModel.getTradeamount()) ? escapeModel.getPreamt() : Double.valueOf(escapeModel.getTradeamount())));
            tab7Value.setText(escapeModel.getSerialno());
            // The balance is fetched only when a bill was passed; otherwise tab6Value keeps its
            // layout text.
            getBalance();
        }
        tvBillError.setOnClickListener(this);
        btPay.setOnClickListener(this);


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
            // Stays "0.00" when the list has no type "1" asset; with several, the last one wins
            // for both the text and assetsModel.
            String balance = "0.00";
            AssetsModel model;
            for (int i = 0; i < data.size(); i++) {
                model = data.get(i);
                if (model.getAssets_type().equals("1")) {
                    //现金账户
                    balance = model.getFundbal();
                    assetsModel = model;
                } else if (model.getAssets_type().equals("4")) {
                    //类型4不做处理
                }
            }
            tab6Value.setText("¥" + balance);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        int viewId = v.getId();
        if (viewId == R.id.tvBillError) {//账单有误
            Bundle bundle = new Bundle();
            TraceEX traceEX = new TraceEX();
            // The report is keyed by the bill's serial number with object type "2".
            traceEX.setTrade_obj_id(escapeModel.getSerialno());
            traceEX.setTrade_obj_type("2");
            bundle.putSerializable("TraceEX", traceEX);
            readyGo(BillErrorActivity.class, bundle);
        } else if (viewId == R.id.btPay) {//支付
            // The pay screen reads a list under "escape_model", so this single bill is wrapped in
            // a one-element list; EscapePayActivity uses the same key for several selected bills.
            ArrayList list = new ArrayList<>();
            list.add(escapeModel);
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("escape_model", list);
            bundle.putSerializable("assetsModel", assetsModel);
            readyGo(PayEscapeActivity.class, bundle);
        }
    }
}
