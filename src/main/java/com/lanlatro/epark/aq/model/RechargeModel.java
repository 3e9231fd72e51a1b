/*
 * Holds one recharge record as twelve String fields, each with a plain getter and setter, plus a
 * toString that lists all of them in declaration order.
 */
package com.lanlatro.epark.aq.model;

/**
 * No constructor is declared, so the default one leaves every field null until its setter is
 * called.
 */
public class RechargeModel {

    private String cust_id;
    private String id;
    /**
     * Both date-time fields are stored as raw text; no format is parsed or checked here.
     */
    private String match_datetime;
    private String order_datetime;
    private String order_number;
    private String payment_method;
    private String problem;
    private String problem_desc;
    private String result_msg;
    private String target_sec_id;
    /**
     * Kept as text; the class defines no allowed states, so any value, including null, is
     * accepted.
     */
    private String trans_state;
    /**
     * The amount is a String, so callers must parse it before arithmetic; parsing null or blank
     * text will throw.
     */
    private String transamt;

    public String getCust_id() {
        return cust_id;
    }

    /**
     * Setters store the argument as given, with no trimming, null check or validation; calling one
     * twice keeps only the last value.
     */
    public void setCust_id(String cust_id) {
        this.cust_id = cust_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMatch_datetime() {
        return match_datetime;
    }

    public void setMatch_datetime(String match_datetime) {
        this.match_datetime = match_datetime;
    }

    public String getOrder_datetime() {
        return order_datetime;
    }

    public void setOrder_datetime(String order_datetime) {
        this.order_datetime = order_datetime;
    }

    public String getOrder_number() {
        return order_number;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public String getPayment_method() {
        return payment_method;
    }

    public void setPayment_method(String payment_method) {
        this.payment_method = payment_method;
    }

    public String getProblem() {
        return problem;
    }

    public void setProblem(String problem) {
        this.problem = problem;
    }

    public String getProblem_desc() {
        return problem_desc;
    }

    public void setProblem_desc(String problem_desc) {
        this.problem_desc = problem_desc;
    }

    public String getResult_msg() {
        return result_msg;
    }

    public void setResult_msg(String result_msg) {
        this.result_msg = result_msg;
    }

    public String getTarget_sec_id() {
        return target_sec_id;
    }

    public void setTarget_sec_id(String target_sec_id) {
        this.target_sec_id = target_sec_id;
    }

    public String getTrans_state() {
        return trans_state;
    }

    public void setTrans_state(String trans_state) {
        this.trans_state = trans_state;
    }

    public String getTransamt() {
        return transamt;
    }

    public void setTransamt(String transamt) {
        this.transamt = transamt;
    }

    @Override
    public String toString() {
        // Each value sits in single quotes, so an unset field prints as 'null'; for example, a
        // record with only id set to 7 prints RechargeModel{cust_id='null', id='7',
        // match_datetime='null', ...}.
        return "RechargeModel{" +
                "cust_id='" + cust_id + '\'' +
                ", id='" + id + '\'' +
                ", match_datetime='" + match_datetime + '\'' +
                ", order_datetime='" + order_datetime + '\'' +
                ", order_number='" + order_number + '\'' +
                ", payment_method='" + payment_method + '\'' +
                ", problem='" + problem + '\'' +
                ", problem_desc='" + problem_desc + '\'' +
                ", result_msg='" + result_msg + '\'' +
                ", target_sec_id='" + target_sec_id + '\'' +
                ", trans_state='" + trans_state + '\'' +
                ", transamt='" + transamt + '\'' +
                '}';
    }
}
