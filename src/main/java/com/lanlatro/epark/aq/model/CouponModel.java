/*
 * Holds one coupon record as 42 text fields, each with a getter and a setter, plus a toString that
 * prints them all. Nothing is computed, parsed or checked. Each setter stores exactly what it is
 * given, null included, and each getter returns that same reference. Amounts, dates, flags and
 * identifiers are all kept as String, so any conversion happens wherever a value is read. The
 * class implements Serializable, so the whole record can travel through Java serialization, and
 * instances share no state.
 */
package com.lanlatro.epark.aq.model;

import java.io.Serializable;

/**
 * No field is transient and there is no custom writeObject, so default Java serialization writes
 * every field below. Adding, renaming or retyping a field changes the serialized form.
 */
public class CouponModel implements Serializable {
    /**
     * No constructor or initializer sets any field, so all 42 start as null. An object that is
     * created and never filled prints 'null' for every entry in toString.
     */
    private String agent_id;
    private String bind_car;
    private String business_cust_id;
    private String business_name;
    private String car_id;
    private String codestatus;
    private String conditions_type;
    private String conditions_value;
    private String couponcode;
    private String coupons_name;
    private String coupons_type;
    /**
     * coupons_value and conditions_value are plain text like every amount here. Nothing in this
     * class requires them to parse as numbers, so "5.00", "" and null are all stored unchanged.
     */
    private String coupons_value;
    private String couponsinfo_id;
    private String couponstatus;
    private String cust_id;
    private String cust_name;
    private String delflag;
    /**
     * discountAmount is also a String. This class never computes it from coupons_value or any
     * other field; it holds only what a setter put there.
     */
    private String discountAmount;
    private String donationflag;
    /**
     * The two expiry fields are independent strings. No format is imposed, and nothing checks that
     * expiry_startdate comes before expiry_enddate.
     */
    private String expiry_enddate;
    private String expiry_startdate;
    private String gettime;
    private String id;
    private String is_settle;
    private String merchant_id;
    private String overtime;
    private String overtime_days;
    private String park_code;
    private String parkname;
    private String phone_number;
    private String platformlevel;
    private String promotetype;
    private String rec_carno;
    private String rec_cartype;
    private String refund_status;
    private String serialno;
    private String settle_state;
    private String support_cars;
    private String sysflag;
    private String total_record;
    private String usingparkcode;
    private String usingtime;

    /**
     * Each getter returns the stored reference as it is. String is immutable, so a caller cannot
     * change the record through the value it receives.
     */
    public String getAgent_id() {
        return this.agent_id;
    }

    /**
     * Each setter overwrites its one field without any check, accepting null, "" or any other
     * text. It has no effect on any other field.
     */
    public void setAgent_id(String agent_id) {
        this.agent_id = agent_id;
    }

    public String getBind_car() {
        return this.bind_car;
    }

    public void setBind_car(String bind_car) {
        this.bind_car = bind_car;
    }

    public String getBusiness_cust_id() {
        return this.business_cust_id;
    }

    public void setBusiness_cust_id(String business_cust_id) {
        this.business_cust_id = business_cust_id;
    }

    public String getBusiness_name() {
        return this.business_name;
    }

    public void setBusiness_name(String business_name) {
        this.business_name = business_name;
    }

    public String getCar_id() {
        return this.car_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public String getCodestatus() {
        return this.codestatus;
    }

    public void setCodestatus(String codestatus) {
        this.codestatus = codestatus;
    }

    public String getConditions_type() {
        return this.conditions_type;
    }

    public void setConditions_type(String conditions_type) {
        this.conditions_type = conditions_type;
    }

    public String getConditions_value() {
        return this.conditions_value;
    }

    public void setConditions_value(String conditions_value) {
        this.conditions_value = conditions_value;
    }

    public String getCouponcode() {
        return this.couponcode;
    }

    public void setCouponcode(String couponcode) {
        this.couponcode = couponcode;
    }

    public String getCoupons_name() {
        return this.coupons_name;
    }

    public void setCoupons_name(String coupons_name) {
        this.coupons_name = coupons_name;
    }

    public String getCoupons_type() {
        return this.coupons_type;
    }

    public void setCoupons_type(String coupons_type) {
        this.coupons_type = coupons_type;
    }

    public String getCoupons_value() {
        return this.coupons_value;
    }

    public void setCoupons_value(String coupons_value) {
        this.coupons_value = coupons_value;
    }

    public String getCouponsinfo_id() {
        return this.couponsinfo_id;
    }

    public void setCouponsinfo_id(String couponsinfo_id) {
        this.couponsinfo_id = couponsinfo_id;
    }

    public String getCouponstatus() {
        return this.couponstatus;
    }

    public void setCouponstatus(String couponstatus) {
        this.couponstatus = couponstatus;
    }

    public String getCust_id() {
        return this.cust_id;
    }

    public void setCust_id(String cust_id) {
        this.cust_id = cust_id;
    }

    public String getCust_name() {
        return this.cust_name;
    }

    public void setCust_name(String cust_name) {
        this.cust_name = cust_name;
    }

    public String getDelflag() {
        return this.delflag;
    }

    public void setDelflag(String delflag) {
        this.delflag = delflag;
    }

    public String getDiscountAmount() {
        return this.discountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getDonationflag() {
        return this.donationflag;
    }

    public void setDonationflag(String donationflag) {
        this.donationflag = donationflag;
    }

    public String getExpiry_enddate() {
        return this.expiry_enddate;
    }

    public void setExpiry_enddate(String expiry_enddate) {
        this.expiry_enddate = expiry_enddate;
    }

    public String getExpiry_startdate() {
        return this.expiry_startdate;
    }

    public void setExpiry_startdate(String expiry_startdate) {
        this.expiry_startdate = expiry_startdate;
    }

    public String getGettime() {
        return this.gettime;
    }

    public void setGettime(String gettime) {
        this.gettime = gettime;
    }

    /**
     * The class defines no equals or hashCode. Two records with the same id, or with every field
     * equal, are still distinct objects in sets and as map keys.
     */
    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIs_settle() {
        return this.is_settle;
    }

    public void setIs_settle(String is_settle) {
        this.is_settle = is_settle;
    }

    public String getMerchant_id() {
        return this.merchant_id;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    public String getOvertime() {
        return this.overtime;
    }

    public void setOvertime(String overtime) {
        this.overtime = overtime;
    }

    public String getOvertime_days() {
        return this.overtime_days;
    }

    public void setOvertime_days(String overtime_days) {
        this.overtime_days = overtime_days;
    }

    public String getPark_code() {
        return this.park_code;
    }

    public void setPark_code(String park_code) {
        this.park_code = park_code;
    }

    public String getParkname() {
        return this.parkname;
    }

    public void setParkname(String parkname) {
        this.parkname = parkname;
    }

    public String getPhone_number() {
        return this.phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getPlatformlevel() {
        return this.platformlevel;
    }

    public void setPlatformlevel(String platformlevel) {
        this.platformlevel = platformlevel;
    }

    public String getPromotetype() {
        return this.promotetype;
    }

    public void setPromotetype(String promotetype) {
        this.promotetype = promotetype;
    }

    public String getRec_carno() {
        return this.rec_carno;
    }

    public void setRec_carno(String rec_carno) {
        this.rec_carno = rec_carno;
    }

    public String getRec_cartype() {
        return this.rec_cartype;
    }

    public void setRec_cartype(String rec_cartype) {
        this.rec_cartype = rec_cartype;
    }

    public String getRefund_status() {
        return this.refund_status;
    }

    public void setRefund_status(String refund_status) {
        this.refund_status = refund_status;
    }

    public String getSerialno() {
        return this.serialno;
    }

    public void setSerialno(String serialno) {
        this.serialno = serialno;
    }

    public String getSettle_state() {
        return this.settle_state;
    }

    public void setSettle_state(String settle_state) {
        this.settle_state = settle_state;
    }

    public String getSupport_cars() {
        return this.support_cars;
    }

    public void setSupport_cars(String support_cars) {
        this.support_cars = support_cars;
    }

    public String getSysflag() {
        return this.sysflag;
    }

    public void setSysflag(String sysflag) {
        this.sysflag = sysflag;
    }

    public String getTotal_record() {
        return this.total_record;
    }

    public void setTotal_record(String total_record) {
        this.total_record = total_record;
    }

    public String getUsingparkcode() {
        return this.usingparkcode;
    }

    public void setUsingparkcode(String usingparkcode) {
        this.usingparkcode = usingparkcode;
    }

    public String getUsingtime() {
        return this.usingtime;
    }

    public void setUsingtime(String usingtime) {
        this.usingtime = usingtime;
    }

    public String toString() {
        return "CouponModel{agent_id='" + this.agent_id + '\'' + ", bind_car='" + this.bind_car + '\'' + ", business_cust_id='" + this.business_cust_id + '\'' + ", business_name='" + this.business_name + '\'' + ", car_id='" + this.car_id + '\'' + ", codestatus='" + this.codestatus + '\'' + ", conditions_type='" + this.conditions_type + '\'' + ", conditions_value='" + this.conditions_value + '\'' + ", couponcode='" + this.couponcode + '\'' + ", coupons_name='" + this.coupons_name + '\'' + ", coupons_type='" + this.coupons_type + '\'' + ", coupons_value='" + this.coupons_value + '\'' + ", couponsinfo_id='" + this.couponsinfo_id + '\'' + ", couponstatus='" + this.couponstatus + '\'' + ", cust_id='" + this.cust_id + '\'' + ", cust_name='" + this.cust_name + '\'' + ", delflag='" + this.delflag + '\'' + ", discountAmount='" + this.discountAmount + '\'' + ", donationflag='" + this.donationflag + '\'' + ", expiry_enddate='" + this.expiry_enddate + '\'' + ", expiry_startdate='" + this.expiry_startdate + '\'' + ", gettime='" + this.gettime + '\'' + ", id='" + this.id + '\'' + ", is_settle='" + this.is_settle + '\'' + ", merchant_id='" + this.merchant_id + '\'' + ", overtime='" + this.overtime + '\'' + ", overtime_days='" + this.overtime_days + '\'' + ", park_code='" + this.park_code + '\'' + ", parkname='" + this.parkname + '\'' + ", phone_number='" + this.phone_number + '\'' + ", platformlevel='" + this.platformlevel + '\'' + ", promotetype='" + this.promotetype + '\'' + ", rec_carno='" + this.rec_carno + '\'' + ", rec_cartype='" + this.rec_cartype + '\'' + ", refund_status='" + this.refund_status + '\'' + ", serialno='" + this.serialno + '\'' + ", settle_state='" + this.settle_state + '\'' + ", support_cars='" + this.support_cars + '\'' + ", sysflag='" + this.sysflag + '\'' + ", total_record='" + this.total_record + '\'' + ", usingparkcode='" + this.usingparkcode + '\'' + ", usingtime='" + this.usingtime + '\'' + '}';
    }
}
