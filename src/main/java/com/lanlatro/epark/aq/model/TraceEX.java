/*
 * Holds one transaction trace record as twenty-six String fields, each with a plain getter and
 * setter, plus a toString that prints every field in declaration order. It implements
 * Serializable, so a whole record can be written to and read back from an object stream with
 * default Java serialization.
 */
package com.lanlatro.epark.aq.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field changes it, and data serialized before the change then fails to load with
 * InvalidClassException.
 */
public class TraceEX implements Serializable {

    /**
     * None of the fields is transient, so default serialization writes all twenty-six Strings,
     * nulls included.
     */
    private String assets_code;
    private String assets_subtype;
    private String assets_type;
    /**
     * Stored as text with no fixed set of values; any String or null is accepted.
     */
    private String back_flag;
    private String biz_type;
    private String commprovider;
    private String cust_id;
    private String cust_name;
    private String description;
    private String digest_name;
    private String digital_code;
    /**
     * Balances and amounts (start_bal, end_bal, fee_amt, trade_amt) are text; they must be parsed
     * before arithmetic, and the class never checks that they agree with one another.
     */
    private String end_bal;
    private String fee_amt;
    private String id;
    private String node_id;
    /**
     * recvtime, sendtime and trans_datetime are raw text; no date format is parsed or enforced.
     */
    private String recvtime;
    private String remark;
    private String security_account_code;
    private String sendtime;
    private String start_bal;
    /**
     * A count held as a String on each record; nothing in this class fills or checks it.
     */
    private String total_record;
    private String trade_amt;
    /**
     * trade_obj_id and trade_obj_type are set separately; nothing ties one to the other.
     */
    private String trade_obj_id;
    private String trade_obj_type;
    /**
     * tradetype and biz_type are two separate fields; setting one leaves the other unchanged.
     */
    private String tradetype;
    private String trans_datetime;

    public String getAssets_code() {
        return assets_code;
    }

    /**
     * Setters store the argument as given: no trimming, null check or validation, and a second
     * call simply overwrites the first.
     */
    public void setAssets_code(String assets_code) {
        this.assets_code = assets_code;
    }

    public String getAssets_subtype() {
        return assets_subtype;
    }

    public void setAssets_subtype(String assets_subtype) {
        this.assets_subtype = assets_subtype;
    }

    public String getAssets_type() {
        return assets_type;
    }

    public void setAssets_type(String assets_type) {
        this.assets_type = assets_type;
    }

    public String getBack_flag() {
        return back_flag;
    }

    public void setBack_flag(String back_flag) {
        this.back_flag = back_flag;
    }

    public String getBiz_type() {
        return biz_type;
    }

    public void setBiz_type(String biz_type) {
        this.biz_type = biz_type;
    }

    public String getCommprovider() {
        return commprovider;
    }

    public void setCommprovider(String commprovider) {
        this.commprovider = commprovider;
    }

    public String getCust_id() {
        return cust_id;
    }

    public void setCust_id(String cust_id) {
        this.cust_id = cust_id;
    }

    public String getCust_name() {
        return cust_name;
    }

    public void setCust_name(String cust_name) {
        this.cust_name = cust_name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDigest_name() {
        return digest_name;
    }

    public void setDigest_name(String digest_name) {
        this.digest_name = digest_name;
    }

    public String getDigital_code() {
        return digital_code;
    }

    public void setDigital_code(String digital_code) {
        this.digital_code = digital_code;
    }

    public String getEnd_bal() {
        return end_bal;
    }

    public void setEnd_bal(String end_bal) {
        this.end_bal = end_bal;
    }

    public String getFee_amt() {
        return fee_amt;
    }

    public void setFee_amt(String fee_amt) {
        this.fee_amt = fee_amt;
    }

    /**
     * Returns whatever was last set, or null if the setter was never called; the class has no
     * constructor that fills fields.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNode_id() {
        return node_id;
    }

    public void setNode_id(String node_id) {
        this.node_id = node_id;
    }

    public String getRecvtime() {
        return recvtime;
    }

    public void setRecvtime(String recvtime) {
        this.recvtime = recvtime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSecurity_account_code() {
        return security_account_code;
    }

    public void setSecurity_account_code(String security_account_code) {
        this.security_account_code = security_account_code;
    }

    public String getSendtime() {
        return sendtime;
    }

    public void setSendtime(String sendtime) {
        this.sendtime = sendtime;
    }

    public String getStart_bal() {
        return start_bal;
    }

    public void setStart_bal(String start_bal) {
        this.start_bal = start_bal;
    }

    public String getTotal_record() {
        return total_record;
    }

    public void setTotal_record(String total_record) {
        this.total_record = total_record;
    }

    public String getTrade_amt() {
        return trade_amt;
    }

    public void setTrade_amt(String trade_amt) {
        this.trade_amt = trade_amt;
    }

    public String getTrade_obj_id() {
        return trade_obj_id;
    }

    public void setTrade_obj_id(String trade_obj_id) {
        this.trade_obj_id = trade_obj_id;
    }

    public String getTrade_obj_type() {
        return trade_obj_type;
    }

    public void setTrade_obj_type(String trade_obj_type) {
        this.trade_obj_type = trade_obj_type;
    }

    public String getTradetype() {
        return tradetype;
    }

    public void setTradetype(String tradetype) {
        this.tradetype = tradetype;
    }

    /**
     * Returned as the raw stored text, so callers that sort by time must parse it first; sorting
     * the Strings themselves works only if every value uses the same fixed-width format.
     */
    public String getTrans_datetime() {
        return trans_datetime;
    }

    public void setTrans_datetime(String trans_datetime) {
        this.trans_datetime = trans_datetime;
    }


    @Override
    public String toString() {
        // Unset fields print as 'null' inside quotes; for example, a record with only id set to 42
        // prints TraceEX{assets_code='null', ..., id='42', ..., trans_datetime='null'}.
        return "TraceEX{" +
                "assets_code='" + assets_code + '\'' +
                ", assets_subtype='" + assets_subtype + '\'' +
                ", assets_type='" + assets_type + '\'' +
                ", back_flag='" + back_flag + '\'' +
                ", biz_type='" + biz_type + '\'' +
                ", commprovider='" + commprovider + '\'' +
                ", cust_id='" + cust_id + '\'' +
                ", cust_name='" + cust_name + '\'' +
                ", description='" + description + '\'' +
                ", digest_name='" + digest_name + '\'' +
                ", digital_code='" + digital_code + '\'' +
                ", end_bal='" + end_bal + '\'' +
                ", fee_amt='" + fee_amt + '\'' +
                ", id='" + id + '\'' +
                ", node_id='" + node_id + '\'' +
                ", recvtime='" + recvtime + '\'' +
                ", remark='" + remark + '\'' +
                ", security_account_code='" + security_account_code + '\'' +
                ", sendtime='" + sendtime + '\'' +
                ", start_bal='" + start_bal + '\'' +
                ", total_record='" + total_record + '\'' +
                ", trade_amt='" + trade_amt + '\'' +
                ", trade_obj_id='" + trade_obj_id + '\'' +
                ", trade_obj_type='" + trade_obj_type + '\'' +
                ", tradetype='" + tradetype + '\'' +
                ", trans_datetime='" + trans_datetime + '\'' +
                '}';
    }
}
