/*
 * Shows one bill passed in the intent extra "InvoiceDetailModel", and forwards it to
 * ApplyForInvoicingActivity when the user asks for an invoice. onCreateContentView inflates the
 * layout and binds every view into fields. onCreate reads those fields after super.onCreate, so
 * the views must be bound by then. The bill type picks the rows: "1" fills six label/value rows
 * for a parking payment and hides the park-name container, while "2" fills seven rows for a card
 * purchase and shows it. The click handler copies the kept model into an InvoiceModel for the next
 * screen.
 */
package com.lanlatro.epark.aq.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.model.InvoiceDetailModel;
import com.lanlatro.epark.aq.model.InvoiceModel;
import com.lanlatro.epark.aq.tool.Utils;

import foundation.base.activity.BaseActivity;
import foundation.date.DateUtils;

public class InvoiceDetailActivity extends BaseActivity {
    /**
     * Seven label/value pairs whose labels are set in code, so the same layout serves both bill
     * types; the tab7 pair is filled only for type "2".
     */
    private TextView billMoney, tab1, tab1_value, tab2, tab2_value, tab3, tab3_value, tab4, tab4_value, tab5, tab5_value
            , tab6, tab6_value, tab7, tab7_value;
    private RelativeLayout mParkNameContainer;
    private Button btOpenInvoice;

    //查看账单详情需要的参数
    private InvoiceDetailModel invoiceDetailModel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("账单详情");
        showBack();
        btOpenInvoice.setOnClickListener(this);
        // When the extra is absent the model stays null and every row keeps the text it has in the
        // layout.
        invoiceDetailModel = (InvoiceDetailModel) getIntent()
                .getSerializableExtra("InvoiceDetailModel");
        if (invoiceDetailModel != null) {
            billMoney.setText("¥" + invoiceDetailModel.getTradeAmount());
            // A type other than "1" or "2" fills nothing but the amount at the top.
            if (invoiceDetailModel.getType().equals("1")) {
                mParkNameContainer.setVisibility(View.GONE);
                tab1.setText("停车场");
                tab1_value.setText(invoiceDetailModel.getParkName());
                tab2.setText("车牌号");
                tab2_value.setText(invoiceDetailModel.getCar_id());
                tab3.setText("入场时间");
                // The entry time becomes a string through + "" before it is formatted with the
                // pattern yyyy-MM-dd HH:mm:ss; parkTime goes the same way through
                // Utils.getDatePoor below.
                tab3_value.setText(DateUtils.getDate2(invoiceDetailModel.getInTime() + "", "yyyy-MM-dd HH:mm:ss"));
                tab4.setText("停车时长");
                tab4_value.setText(Utils.getDatePoor(invoiceDetailModel.getParkTime() + ""));
                tab5.setText("缴费金额");
                tab5_value.setText("¥" + invoiceDetailModel.getTradeAmount());
                tab6.setText("交易订单");
                tab6_value.setText(invoiceDetailModel.getOrderNumber());
            } else if (invoiceDetailModel.getType().equals("2")) {
                mParkNameContainer.setVisibility(View.VISIBLE);
                tab1.setText("商品说明");
                tab1_value.setText("购买畅停卡");
                tab2.setText("畅停卡类型");
                String cardType = "";
                // Card codes 1 to 4 map to month, quarter, half-year and year cards; for example 3
                // gives "半年卡", and any other code leaves the value empty.
                if (invoiceDetailModel.getCardType() == 1) {
                    cardType = "月卡";
                } else if (invoiceDetailModel.getCardType() == 2) {
                    cardType = "季卡";
                } else if (invoiceDetailModel.getCardType() == 3) {
                    cardType = "半年卡";
                } else if (invoiceDetailModel.getCardType() == 4) {
                    cardType = "年卡";
                }
                tab2_value.setText(cardType);
                tab3.setText("有效期");
                // The validity row joins the start and end dates, each formatted yyyy/MM/dd, with
                // a single "-".
                tab3_value.setText(DateUtils.getDate1(invoiceDetailModel.getStartDate() + "", "yyyy/MM/dd")
                        + "-" + DateUtils.getDate1(invoiceDetailModel.getEndDate() + "", "yyyy/MM/dd"));
                tab4.setText("交易金额");
                tab4_value.setText("¥" + invoiceDetailModel.getTradeAmount());
                tab5.setText("使用范围");
                tab5_value.setText(invoiceDetailModel.getParkName());
                tab6.setText("交易时间");
                tab6_value.setText(DateUtils.getDate2(invoiceDetailModel.getOrderTime() + "", "yyyy-MM-dd HH:mm:ss"));
                tab7.setText("交易单号");
                tab7_value.setText(invoiceDetailModel.getOrderNumber());
            }

        }
    }

    @Override
    protected View onCreateContentView() {
        // Each findViewById fills a field that onCreate and onClick read later.
        View view = inflateContentView(R.layout.activity_invoice_detail);
        billMoney = (TextView) view.findViewById(R.id.money);
        tab1 = (TextView) view.findViewById(R.id.tab1);
        tab1_value = (TextView) view.findViewById(R.id.tab1_value);
        mParkNameContainer = (RelativeLayout) view.findViewById(R.id.park_name_container);
        tab2 = (TextView) view.findViewById(R.id.tab2);
        tab2_value = (TextView) view.findViewById(R.id.tab2_value);
        tab3 = (TextView) view.findViewById(R.id.tab3);
        tab3_value = (TextView) view.findViewById(R.id.tab3_value);
        tab4 = (TextView) view.findViewById(R.id.tab4);
        tab4_value = (TextView) view.findViewById(R.id.tab4_value);
        tab5 = (TextView) view.findViewById(R.id.tab5);
        tab5_value = (TextView) view.findViewById(R.id.tab5_value);
        tab6 = (TextView) view.findViewById(R.id.tab6);
        tab6_value = (TextView) view.findViewById(R.id.tab6_value);
        tab7 = (TextView) view.findViewById(R.id.tab7);
        tab7_value = (TextView) view.findViewById(R.id.tab7_value);
        btOpenInvoice = (Button) view.findViewById(R.id.btOpenInvoice);
        return view;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.btOpenInvoice) {
            // The order number, the amount and the bill type are copied; the amount becomes text
            // through + "".
            InvoiceModel invoiceModel = new InvoiceModel();
            invoiceModel.setOrderNumber(invoiceDetailModel.getOrderNumber());
            invoiceModel.setTradeAmt(invoiceDetailModel.getTradeAmount() + "");
            // Passing the bill type on lets the next screen tell a parking payment from a card
            // purchase.
            invoiceModel.setTaitouType(invoiceDetailModel.getType());

            Bundle bundle = new Bundle();
            bundle.putSerializable("invoiceModel", invoiceModel);
            readyGo(ApplyForInvoicingActivity.class, bundle);
        }
    }
}
