/*
 * Holds one feedback record as nineteen String fields, with a plain getter and setter for each and
 * nothing else. No constructor is declared, so instances come from the implicit no-argument
 * constructor with every field null. No value is checked, trimmed or converted, so any string, an
 * empty one or null passes through unchanged.
 */
package com.lanlatro.epark.aq.model;

/**
 * Unlike HomeModel and the invoice models beside it, this class is not Serializable. It has no
 * toString override either, so printing an instance shows only the default class name and hash.
 */
public class FeedBackModel {
    /**
     * Status values such as this one and suggest_status are free strings, and the class does not
     * restrict them to any set of codes.
     */
    private String check_status;
    private String content;
    private String devtype;
    private String email;
    private String appversion;
    private String id;
    /**
     * Both date-time fields, this one and set_datetime, are kept as strings and nothing here
     * parses them. Comparing or ordering them therefore depends on whatever text format the sender
     * used.
     */
    private String last_datetime;
    private String model;
    private String osmodel;
    /**
     * park_code and park_name are stored separately and never cross-checked, so one record can
     * carry a code and a name that do not match.
     */
    private String park_code;
    private String park_name;
    private String phone;
    private String remark;
    private String set_datetime;
    private String set_oper_id;
    private String src_user_id;
    private String src_user_type;
    private String suggest_status;
    private String type;

    /**
     * The accessors follow the alphabetical order of the field names, not the order in which the
     * fields are declared above.
     */
    public String getAppversion() {
        return appversion;
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }

    public String getCheck_status() {
        return check_status;
    }

    public void setCheck_status(String check_status) {
        this.check_status = check_status;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDevtype() {
        return devtype;
    }

    public void setDevtype(String devtype) {
        this.devtype = devtype;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLast_datetime() {
        return last_datetime;
    }

    public void setLast_datetime(String last_datetime) {
        this.last_datetime = last_datetime;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getOsmodel() {
        return osmodel;
    }

    public void setOsmodel(String osmodel) {
        this.osmodel = osmodel;
    }

    public String getPark_code() {
        return park_code;
    }

    public void setPark_code(String park_code) {
        this.park_code = park_code;
    }

    public String getPark_name() {
        return park_name;
    }

    public void setPark_name(String park_name) {
        this.park_name = park_name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSet_datetime() {
        return set_datetime;
    }

    public void setSet_datetime(String set_datetime) {
        this.set_datetime = set_datetime;
    }

    public String getSet_oper_id() {
        return set_oper_id;
    }

    public void setSet_oper_id(String set_oper_id) {
        this.set_oper_id = set_oper_id;
    }

    public String getSrc_user_id() {
        return src_user_id;
    }

    public void setSrc_user_id(String src_user_id) {
        this.src_user_id = src_user_id;
    }

    public String getSrc_user_type() {
        return src_user_type;
    }

    public void setSrc_user_type(String src_user_type) {
        this.src_user_type = src_user_type;
    }

    public String getSuggest_status() {
        return suggest_status;
    }

    public void setSuggest_status(String suggest_status) {
        this.suggest_status = suggest_status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
