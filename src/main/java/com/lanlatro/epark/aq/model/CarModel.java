/*
 * Holds fifteen String properties with plain getters and setters and a toString. Values are stored
 * and returned unchanged, unset ones read as null, and no property depends on another. Unlike the
 * Serializable models nearby, it declares no Serializable interface.
 */
package com.lanlatro.epark.aq.model;

/**
 * No constructor is declared, so instances start empty and are filled by setters in any order;
 * java.io serialization rejects them with NotSerializableException.
 */
public class CarModel {
    /**
     * auto_deduction, lock_state and car_parking_status look like flags but are typed String, so
     * no set of values is enforced and each caller must decide how to read null or unknown text.
     */
    private String auto_deduction;
    private String car_brand;
    private String car_id;
    private String car_models;
    private String car_remark;
    private String car_style;
    /**
     * car_type is a String here but an int in CarMemberModel, so comparing the two needs a parse,
     * e.g. Integer.parseInt("2") gives 2, which can then be compared with ==.
     */
    private String car_type;
    private String cust_id;
    private String driving_license;
    private String id;
    private String lock_state;
    /**
     * pay_limit and total_record are text, so ordering or summing them needs parsing first;
     * compared as strings, "100" sorts before "20".
     */
    private String pay_limit;
    private String total_record;
    private String car_parking_status;
    /**
     * intime is kept as whatever string was set; no date format is checked, so parsing it is left
     * to the reader.
     */
    private String intime;

    public String getAuto_deduction() {
        return auto_deduction;
    }

    public void setAuto_deduction(String auto_deduction) {
        this.auto_deduction = auto_deduction;
    }

    public String getCar_brand() {
        return car_brand;
    }

    public void setCar_brand(String car_brand) {
        this.car_brand = car_brand;
    }

    public String getCar_id() {
        return car_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public String getCar_models() {
        return car_models;
    }

    public void setCar_models(String car_models) {
        this.car_models = car_models;
    }

    public String getCar_remark() {
        return car_remark;
    }

    public void setCar_remark(String car_remark) {
        this.car_remark = car_remark;
    }

    public String getCar_style() {
        return car_style;
    }

    public void setCar_style(String car_style) {
        this.car_style = car_style;
    }

    public String getCar_type() {
        return car_type;
    }

    public void setCar_type(String car_type) {
        this.car_type = car_type;
    }

    public String getCust_id() {
        return cust_id;
    }

    public void setCust_id(String cust_id) {
        this.cust_id = cust_id;
    }

    public String getDriving_license() {
        return driving_license;
    }

    public void setDriving_license(String driving_license) {
        this.driving_license = driving_license;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLock_state() {
        return lock_state;
    }

    public void setLock_state(String lock_state) {
        this.lock_state = lock_state;
    }

    public String getPay_limit() {
        return pay_limit;
    }

    public void setPay_limit(String pay_limit) {
        this.pay_limit = pay_limit;
    }

    public String getTotal_record() {
        return total_record;
    }

    public void setTotal_record(String total_record) {
        this.total_record = total_record;
    }

    public String getCar_parking_status() {
        return car_parking_status;
    }

    public void setCar_parking_status(String car_parking_status) {
        this.car_parking_status = car_parking_status;
    }

    public String getIntime() {
        return intime;
    }

    public void setIntime(String intime) {
        this.intime = intime;
    }

    @Override
    public String toString() {
        // Prints all fifteen properties in declaration order, quoting each value; a null property
        // appears as null inside the quotes.
        return "CarModel{" +
                "auto_deduction='" + auto_deduction + '\'' +
                ", car_brand='" + car_brand + '\'' +
                ", car_id='" + car_id + '\'' +
                ", car_models='" + car_models + '\'' +
                ", car_remark='" + car_remark + '\'' +
                ", car_style='" + car_style + '\'' +
                ", car_type='" + car_type + '\'' +
                ", cust_id='" + cust_id + '\'' +
                ", driving_license='" + driving_license + '\'' +
                ", id='" + id + '\'' +
                ", lock_state='" + lock_state + '\'' +
                ", pay_limit='" + pay_limit + '\'' +
                ", total_record='" + total_record + '\'' +
                ", car_parking_status='" + car_parking_status + '\'' +
                ", intime='" + intime + '\'' +
                '}';
    }
}
