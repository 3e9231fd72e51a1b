/*
 * Serializable record that holds one set of customer and asset values, all as strings, with a
 * getter and setter per field. Its toString lists the fields in declaration order. Nothing here
 * parses, checks or derives values, so whatever is stored is exactly what is returned.
 */
package com.lanlatro.epark.aq.model;

import java.io.Serializable;

/**
 * Because the class implements Serializable, every field must stay serializable; all current
 * fields are String.
 */
public class AssetsModel implements Serializable {

    /**
     * cust_id and assets_cust_id are separate fields, and this class never copies one into the
     * other or compares them.
     */
    private String cust_id;
    private String security_account_code;
    private String assets_type;
    /**
     * fundbal, fundavl, fundfrz and cashbal are held as text, so a caller doing arithmetic must
     * parse them and handle null or non-numeric content itself.
     */
    private String fundbal;
    private String fundavl;
    private String fundfrz;
    private String cashbal;
    private String assets_code;
    private String assets_cust_id;
    private String assets_id;
    private String assets_number;
    private String assets_source_code;
    private String assets_state;
    private String assets_subtype;
    private String assets_use_range;
    /**
     * expriation_date, get_date and start_date are plain strings; no date format is enforced,
     * parsed or compared here.
     */
    private String expriation_date;
    private String get_date;
    /**
     * id, assets_id and assets_number are distinct fields. None is treated as a key or checked for
     * uniqueness in this class.
     */
    private String id;
    private String related_assets_number;
    private String security_image_path;
    /**
     * settle_cycle, settle_ratio and settle_type are stored independently; nothing ties the ratio
     * to the type or validates its range.
     */
    private String settle_cycle;
    private String settle_ratio;
    private String settle_type;
    private String start_date;
    /**
     * total_record is a string like the rest, so a count of 25 is held as "25" and needs parsing
     * before any numeric use.
     */
    private String total_record;

    /**
     * Getters return the stored reference directly, so a field that was never set reads as null.
     */
    public String getCust_id() {
        return cust_id;
    }

    /**
     * Setters store the argument as given, with no null, trim or format check, and every setter
     * below behaves the same way.
     */
    public void setCust_id(String cust_id) {
        this.cust_id = cust_id;
    }

    public String getSecurity_account_code() {
        return security_account_code;
    }

    public void setSecurity_account_code(String security_account_code) {
        this.security_account_code = security_account_code;
    }

    public String getAssets_type() {
        return assets_type;
    }

    public void setAssets_type(String assets_type) {
        this.assets_type = assets_type;
    }

    public String getFundbal() {
        return fundbal;
    }

    public void setFundbal(String fundbal) {
        this.fundbal = fundbal;
    }

    public String getFundavl() {
        return fundavl;
    }

    public void setFundavl(String fundavl) {
        this.fundavl = fundavl;
    }

    public String getFundfrz() {
        return fundfrz;
    }

    public void setFundfrz(String fundfrz) {
        this.fundfrz = fundfrz;
    }

    public String getCashbal() {
        return cashbal;
    }

    public void setCashbal(String cashbal) {
        this.cashbal = cashbal;
    }

    public String getAssets_code() {
        return assets_code;
    }

    public void setAssets_code(String assets_code) {
        this.assets_code = assets_code;
    }

    public String getAssets_cust_id() {
        return assets_cust_id;
    }

    public void setAssets_cust_id(String assets_cust_id) {
        this.assets_cust_id = assets_cust_id;
    }

    public String getAssets_id() {
        return assets_id;
    }

    public void setAssets_id(String assets_id) {
        this.assets_id = assets_id;
    }

    public String getAssets_number() {
        return assets_number;
    }

    public void setAssets_number(String assets_number) {
        this.assets_number = assets_number;
    }

    public String getAssets_source_code() {
        return assets_source_code;
    }

    public void setAssets_source_code(String assets_source_code) {
        this.assets_source_code = assets_source_code;
    }

    public String getAssets_state() {
        return assets_state;
    }

    public void setAssets_state(String assets_state) {
        this.assets_state = assets_state;
    }

    public String getAssets_subtype() {
        return assets_subtype;
    }

    public void setAssets_subtype(String assets_subtype) {
        this.assets_subtype = assets_subtype;
    }

    public String getAssets_use_range() {
        return assets_use_range;
    }

    public void setAssets_use_range(String assets_use_range) {
        this.assets_use_range = assets_use_range;
    }

    public String getExpriation_date() {
        return expriation_date;
    }

    public void setExpriation_date(String expriation_date) {
        this.expriation_date = expriation_date;
    }

    public String getGet_date() {
        return get_date;
    }

    public void setGet_date(String get_date) {
        this.get_date = get_date;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRelated_assets_number() {
        return related_assets_number;
    }

    public void setRelated_assets_number(String related_assets_number) {
        this.related_assets_number = related_assets_number;
    }

    public String getSecurity_image_path() {
        return security_image_path;
    }

    public void setSecurity_image_path(String security_image_path) {
        this.security_image_path = security_image_path;
    }

    public String getSettle_cycle() {
        return settle_cycle;
    }

    public void setSettle_cycle(String settle_cycle) {
        this.settle_cycle = settle_cycle;
    }

    public String getSettle_ratio() {
        return settle_ratio;
    }

    public void setSettle_ratio(String settle_ratio) {
        this.settle_ratio = settle_ratio;
    }

    public String getSettle_type() {
        return settle_type;
    }

    public void setSettle_type(String settle_type) {
        this.settle_type = settle_type;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getTotal_record() {
        return total_record;
    }

    public void setTotal_record(String total_record) {
        this.total_record = total_record;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so a null field prints as 'null', which looks
        // the same as the four-letter string "null". Fields appear in declaration order, so a new
        // field must be added here by hand to appear in the output.
        return "AssetsModel{" +
                "cust_id='" + cust_id + '\'' +
                ", security_account_code='" + security_account_code + '\'' +
                ", assets_type='" + assets_type + '\'' +
                ", fundbal='" + fundbal + '\'' +
                ", fundavl='" + fundavl + '\'' +
                ", fundfrz='" + fundfrz + '\'' +
                ", cashbal='" + cashbal + '\'' +
                ", assets_code='" + assets_code + '\'' +
                ", assets_cust_id='" + assets_cust_id + '\'' +
                ", assets_id='" + assets_id + '\'' +
                ", assets_number='" + assets_number + '\'' +
                ", assets_source_code='" + assets_source_code + '\'' +
                ", assets_state='" + assets_state + '\'' +
                ", assets_subtype='" + assets_subtype + '\'' +
                ", assets_use_range='" + assets_use_range + '\'' +
                ", expriation_date='" + expriation_date + '\'' +
                ", get_date='" + get_date + '\'' +
                ", id='" + id + '\'' +
                ", related_assets_number='" + related_assets_number + '\'' +
                ", security_image_path='" + security_image_path + '\'' +
                ", settle_cycle='" + settle_cycle + '\'' +
                ", settle_ratio='" + settle_ratio + '\'' +
                ", settle_type='" + settle_type + '\'' +
                ", start_date='" + start_date + '\'' +
                ", total_record='" + total_record + '\'' +
                '}';
    }
}
