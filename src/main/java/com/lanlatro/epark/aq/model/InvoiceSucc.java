/*
 * Sends an open-invoice request and keeps the RETURNCODE and RETURNMESSAGE strings behind plain
 * accessors. The caller's callback goes to the base class at construction. openInvoice then builds
 * a JSON body from its ten arguments plus the stored customer id and hands it to ApiHelper.callApi
 * along with the inherited restApiCallback.
 */
package com.lanlatro.epark.aq.model;

import com.lanlatro.epark.aq.api.ApiHelper;
import com.lanlatro.epark.aq.api.BaseRestApi;
import com.lanlatro.epark.aq.api.RestApi;
import com.lanlatro.epark.aq.api.SeverUrl;
import com.lanlatro.epark.aq.common.AppContext;
import com.lanlatro.epark.aq.common.BaseApiModel;

import foundation.callback.ICallback1;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开发票
 */

public class InvoiceSucc extends BaseApiModel {
    private String RETURNCODE;
    private String RETURNMESSAGE;

    @Override
    public String toString() {
        return "InvoiceSucc{" +
                "RETURNCODE='" + RETURNCODE + '\'' +
                ", RETURNMESSAGE='" + RETURNMESSAGE + '\'' +
                '}';
    }

    public InvoiceSucc(ICallback1<BaseRestApi> callback) {
        super(callback);
    }

    public void openInvoice(String orderNumber, String money,
                            String invoiceType, String buyerName,
                            String buyerTaxNo, String buyerAddress,
                            String buyerPhone, String buyerBank,
                            String buyerBankAccount, String taitouName) {
        JSONObject object = new JSONObject();

        // A new BaseRestApi is created on every call, replacing any earlier one. It is created
        // before the try block, so it exists even when building the body fails.
        baseRestApi = new BaseRestApi(SeverUrl.OPEN_INVOICE_URL, RestApi.HttpMethod.POST, false);
        try {
            object.put("orderNumber", orderNumber);
            object.put("money", money);
            object.put("invoiceType", invoiceType);
            object.put("buyerName", buyerName);
            object.put("buyerTaxNo", buyerTaxNo);
            object.put("buyerAddress", buyerAddress);// 购方地址
            object.put("buyerPhone", buyerPhone);// 购方电话
            object.put("buyerBank", buyerBank);// 购方开户行
            object.put("buyerBankAccount", buyerBankAccount);// 购方账号
            object.put("taitouName", taitouName);// 抬头类型
            // The customer id is not passed in but read from the stored user info at call time, so
            // it reflects whatever that info holds at that moment.
            object.put("custId", AppContext.getInstance().getAppPref().getUserInfo().getCust_id());
            baseRestApi.setJsonObject(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    public String getRETURNCODE() {
        return RETURNCODE;
    }

    public void setRETURNCODE(String RETURNCODE) {
        this.RETURNCODE = RETURNCODE;
    }

    public String getRETURNMESSAGE() {
        return RETURNMESSAGE;
    }

    public void setRETURNMESSAGE(String RETURNMESSAGE) {
        this.RETURNMESSAGE = RETURNMESSAGE;
    }
}
