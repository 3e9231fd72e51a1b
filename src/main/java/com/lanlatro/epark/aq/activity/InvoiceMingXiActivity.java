/*
 * Shows the details of one invoice record passed as the "InvoiceHistoryModel" extra, and lets the
 * user open the invoice image in a web page. onCreateContentView binds the views, and onCreate
 * fills them from the model once super.onCreate has run. onClick reads the same model again for
 * the invoice URL. The record's status decides both the status text and whether the view-image
 * button is enabled.
 */
package com.lanlatro.epark.aq.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.model.InvoiceHistoryModel;

import foundation.base.activity.BaseActivity;
import foundation.util.StringUtil;

import java.text.DecimalFormat;

public class InvoiceMingXiActivity extends BaseActivity {

    private TextView openInvoiceStatus,openInvoiceTime,invoiceAmt,invoiceContent,invoiceTaitou,invoiceNo;
    private TextView invoiceCompanyAddress,invoicePhone,invoiceBankName,invoiceBankAccount;
    private Button btLookImg;
    private DecimalFormat df;
    private LinearLayout llContainer;

    //查看发票明细需要的参数
    private InvoiceHistoryModel model;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("发票明细");
        showBack();
        df = new DecimalFormat("0.00");
        btLookImg.setOnClickListener(this);
        model = (InvoiceHistoryModel) getIntent()
                .getSerializableExtra("InvoiceHistoryModel");
        if (model != null) {
            // Invoice type 1 hides the llContainer block; any other type shows it.
            if(model.getInvoiceType()==1)
            llContainer.setVisibility(View.GONE);
            else
                llContainer.setVisibility(View.VISIBLE);

            // Only status 1 enables the button; 0, 2 and any other value keep it disabled, and 2
            // and unknown values are both shown as failed.
            if(model.getInvoiceStatus()==0) {
                openInvoiceStatus.setText("开票中");
                btLookImg.setEnabled(false);
            }else if(model.getInvoiceStatus()==1) {
                openInvoiceStatus.setText("已开票");
                btLookImg.setEnabled(true);
            }else if(model.getInvoiceStatus()==2) {
                openInvoiceStatus.setText("开票失败");
                btLookImg.setEnabled(false);
            }else{
                openInvoiceStatus.setText("开票失败");
                btLookImg.setEnabled(false);
            }
            // The time row is left untouched when the date is empty; otherwise every "/" is
            // replaced by "-".
            if(!StringUtil.isEmpty(model.getInvoiceDate()))
            openInvoiceTime.setText("开票时间："+model.getInvoiceDate().replaceAll("/","-"));
            invoiceAmt.setText(df.format(model.getMoney())+"元");
            invoiceContent.setText(model.getTaitouName());
            invoiceTaitou.setText(model.getBuyerName());
            invoiceNo.setText(model.getBuyerTaxNo());
            // The tax number, address and phone rows get the color_2D2D2D text color set in code.
            invoiceNo.setTextColor(getResources().getColor(R.color.color_2D2D2D));
            invoiceCompanyAddress.setTextColor(getResources().getColor(R.color.color_2D2D2D));
            invoicePhone.setTextColor(getResources().getColor(R.color.color_2D2D2D));
            invoiceCompanyAddress.setText(model.getBuyerAddress());
            invoicePhone.setText(model.getBuyerPhone());
            invoiceBankName.setText(model.getBuyerBank());
            invoiceBankAccount.setText(model.getBuyerBankAccount());
        }
    }

    @Override
    protected View onCreateContentView() {
        View view = inflateContentView(R.layout.activity_invoice_mingxi);
        openInvoiceStatus = (TextView) view.findViewById(R.id.openInvoiceStatus);
        openInvoiceTime = (TextView) view.findViewById(R.id.openInvoiceTime);
        invoiceAmt = (TextView) view.findViewById(R.id.invoiceAmt);
        invoiceContent = (TextView) view.findViewById(R.id.invoiceContent);
        invoiceTaitou = (TextView) view.findViewById(R.id.invoiceTaitou);
        llContainer = (LinearLayout) view.findViewById(R.id.llContainer);
        invoiceNo = (TextView) view.findViewById(R.id.invoiceNo);
        invoiceCompanyAddress = (TextView) view.findViewById(R.id.invoiceCompanyAddress);
        invoicePhone = (TextView) view.findViewById(R.id.invoicePhone);
        invoiceBankName = (TextView) view.findViewById(R.id.invoiceBankName);
        invoiceBankAccount = (TextView) view.findViewById(R.id.invoiceBankAccount);
        btLookImg = (Button) view.findViewById(R.id.btLookImg);
        return view;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.btLookImg) {
            if(model!=null && !StringUtil.isEmpty(model.getInvoiceUrl()) && model.getInvoiceUrl().startsWith("https")){
                Bundle bundle = new Bundle();
                bundle.putString("url",model.getInvoiceUrl());
                bundle.putString("title","");
                readyGo(H5Activity.class,bundle);
            }else {
                showToast("参数有误!");
                return;
            }
        }
    }
}
