/*
 * Shows the order number, amount and invoice item of the InvoiceModel passed in the intent, lets
 * the user choose a personal or company invoice, and submits the request. onCreateContentView
 * binds the views, onCreate fills them and registers the listeners, onCheckedChanged shows or
 * hides the company block, and onClick validates the fields and calls InvoiceSucc.openInvoice.
 * When ApiHelper.filterError accepts the response, the user is sent to SuccActivity with a fixed
 * title and message. The invoiceModel field is read both when the screen opens and again on
 * submit.
 */
package com.lanlatro.epark.aq.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanlatro.epark.aq.R;
import com.lanlatro.epark.aq.api.ApiHelper;
import com.lanlatro.epark.aq.api.BaseRestApi;
import com.lanlatro.epark.aq.model.InvoiceModel;
import com.lanlatro.epark.aq.model.InvoiceSucc;

import foundation.base.activity.BaseActivity;
import foundation.callback.ICallback1;
import foundation.util.JSONUtils;
import foundation.util.StringUtil;

/**
 * 申请开票界面
 */
public class ApplyForInvoicingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    private TextView tvInvoiceName;
    private TextView tvOrderAmt;
    private TextView tvOrderNumber;
    private RadioButton rbPerson;
    private RadioButton rbCompany;
    private LinearLayout llCompany;
    private EditText etCompanyName;
    private EditText etInvoiceNumber;
    private EditText etCommpanyAddress;
    private EditText etPhoneNumber;
    private EditText etBankName;
    private EditText etBankNumber;
    private Button btOpenInvoice;
    private InvoiceModel invoiceModel;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTitle("申请开票");
        showBack();
        // The radio buttons and the button are used right after super.onCreate, so the views must
        // already be bound by onCreateContentView at this point.
        rbPerson.setOnCheckedChangeListener(this);
        rbCompany.setOnCheckedChangeListener(this);
        btOpenInvoice.setOnClickListener(this);

        // The model comes from the "invoiceModel" extra; when it is absent the three labels keep
        // their layout text.
        invoiceModel = (InvoiceModel) getIntent().getSerializableExtra("invoiceModel");
        if (invoiceModel != null) {
            tvOrderNumber.setText(invoiceModel.getOrderNumber());
            tvOrderAmt.setText(invoiceModel.getTradeAmt()+"元");
            // Only taitou type "1" (parking fee label) and "2" (card purchase label) set an item
            // name; any other value leaves tvInvoiceName unchanged.
            if ("1".equals(invoiceModel.getTaitouType())) {
                tvInvoiceName.setText("停车费");
            } else if ("2".equals(invoiceModel.getTaitouType())) {
                tvInvoiceName.setText("购买畅停卡");
            }
        }
    }

    /**
     * 初始化view
     */
    @Override
    protected View onCreateContentView() {
        View view = inflateContentView(R.layout.activity_apply_for_invoicing);
        tvOrderNumber = (TextView) view.findViewById(R.id.tvOrderNumber);
        tvOrderAmt = (TextView) view.findViewById(R.id.tvOrderAmt);
        rbPerson = (RadioButton) view.findViewById(R.id.rbPerson);
        rbCompany = (RadioButton) view.findViewById(R.id.rbCompany);
        tvInvoiceName = (TextView) view.findViewById(R.id.tvInvoiceName);
        etCompanyName = (EditText) view.findViewById(R.id.EtCompanyName);
        llCompany = (LinearLayout) view.findViewById(R.id.llCompany);
        etInvoiceNumber = (EditText) view.findViewById(R.id.etInvoiceNumber);
        etCommpanyAddress = (EditText) view.findViewById(R.id.etCommpanyAddress);
        etPhoneNumber = (EditText) view.findViewById(R.id.etPhoneNumber);
        etBankName = (EditText) view.findViewById(R.id.etBankName);
        etBankNumber = (EditText) view.findViewById(R.id.etBankNumber);
        btOpenInvoice = (Button) view.findViewById(R.id.btOpenInvoice);
        return view;
    }

    /**
     * 根据选项 开发票主体布局
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each switch fires for both the newly checked and the newly unchecked button, and only
        // the checked event acts; selecting Company gives one setUI(false) call that shows
        // llCompany, and selecting Person gives one setUI(true) call that hides it.
        switch (buttonView.getId()) {
            case R.id.rbPerson:
                if (isChecked) {
                    setUI(true);
                }
                break;
            case R.id.rbCompany:
                if (isChecked) {
                    setUI(false);
                }
                break;
        }
    }

    /**
     * Only the visibility of llCompany changes; text already typed into the company fields stays
     * and is still read and sent on submit.
     */
    private void setUI(boolean isPerson) {
        if (isPerson) {
            llCompany.setVisibility(View.GONE);
        } else {
            llCompany.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 点击申请开票
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btOpenInvoice:
                // taitouType is passed through from the model unchanged, while the radio choice
                // goes out separately as paymentChannel, "1" for person and "2" for company.
                String taitouType = invoiceModel.getTaitouType();
                String paymentChannel = "";
                if (rbPerson.isChecked()) {
                    paymentChannel = "1";
                } else {
                    paymentChannel = "2";
                }
                String orderNumber = invoiceModel.getOrderNumber();
                String tradeAmt = invoiceModel.getTradeAmt();
                String companyName = etCompanyName.getText().toString().trim();
                String taxNumber = etInvoiceNumber.getText().toString().trim();
                String companyAddress = etCommpanyAddress.getText().toString().trim();
                String phone = etPhoneNumber.getText().toString().trim();
                String bankName = etBankName.getText().toString().trim();
                String bankAccount = etBankNumber.getText().toString().trim();
                // The invoice title is required in both modes; the five company fields are checked
                // in order only when Company is selected, and the first empty one stops the submit
                // with its own toast.
                if (StringUtil.isEmpty(companyName)) {
                    showToast("请填写发票抬头!");
                    return;
                }
                if (rbCompany.isChecked()) {//如果选择公司开票
                    if (StringUtil.isEmpty(taxNumber)) {
                        showToast("请填写纳税人识别号!");
                        return;
                    }
                    if (StringUtil.isEmpty(companyAddress)) {
                        showToast("请填写单位地址!");
                        return;
                    }
                    if (StringUtil.isEmpty(phone)) {
                        showToast("请填写电话号码!");
                        return;
                    }
                    if (StringUtil.isEmpty(bankName)) {
                        showToast("请填写开户银行名称!");
                        return;
                    }
                    if (StringUtil.isEmpty(bankAccount)) {
                        showToast("请填写开户银行账号!");
                        return;
                    }
                }
                // Only the success path is handled in the callback: when ApiHelper.filterError
                // accepts the response, the "data" object is parsed, a toast is shown and
                // SuccActivity opens with title, success and content strings; otherwise nothing
                // happens here.
                new InvoiceSucc(new ICallback1<BaseRestApi>() {
                    @Override
                    public void callback(BaseRestApi data) {
                        if (ApiHelper.filterError(data)) {
                            InvoiceSucc invoiceSucc = JSONUtils.getObject(JSONUtils.getJSONObject(data.responseData,
                                    "data", null), InvoiceSucc.class);
                            showToast("开票成功！");
                            Bundle bundle = new Bundle();
                            bundle.putString("title", "申请成功");
                            bundle.putString("success", "申请成功");
                            bundle.putString("content", "您的发票申请已提交，请在开票历史中查看开票结果!");
                            readyGo(SuccActivity.class, bundle);
                        }
                    }
                }).openInvoice(orderNumber, tradeAmt, paymentChannel, companyName, taxNumber, companyAddress, phone, bankName, bankAccount, taitouType);
                break;
        }
    }

}
