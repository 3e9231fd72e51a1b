/*
 * Holds one record of 33 text fields, each with a getter and a setter, plus a toString that prints
 * them all in declaration order. Every value is kept as a String and stored exactly as given, null
 * included. This covers coordinates, amounts and times alike. Nothing here parses or validates a
 * value, or derives one field from another. The class implements neither Serializable nor
 * Parcelable and defines no equals or hashCode, so two instances with equal fields are still
 * distinct objects.
 */
package com.lanlatro.epark.aq.model;

public class EntryRecordCarModel {

    /**
     * All fields start as null, and only the matching setter changes a field.
     */
    private String address;
    private String be_outtime;
    private String car_id;
    private String cartype;
    private String cust_id;
    private String feedesc;
    private String id;
    private String in_endtime;
    private String inphoto;
    private String insmallphoto;
    /**
     * intime, in_endtime and be_outtime are independent strings. No date format is imposed, and
     * nothing enforces an order between them.
     */
    private String intime;
    private String is_member_sync;
    private String ismember;
    private String isovertime;
    /**
     * lat and lng are strings, so no numeric or range check applies. A value like "abc" is stored
     * just as "30.5" would be.
     */
    private String lat;
    private String lng;
    private String lock_state;
    private String offlinecoupon;
    private String orderid;
    private String orderstate;
    /**
     * paidAmt and parkamt are separate text fields. No method here compares them or computes a
     * remaining balance from them.
     */
    private String paidAmt;
    private String park_code;
    private String park_time;
    private String parkamt;
    private String parkname;
    private String problem_flag;
    private String ptype;
    private String region_code;
    private String result;
    private String seat_code;
    private String serialno;
    private String supportOffline;
    private String tracetype;

    /**
     * Each getter returns the stored reference unchanged. String is immutable, so the record
     * cannot be altered through a returned value.
     */
    public String getAddress() {
        return this.address;
    }

    /**
     * Each setter accepts any value, null included, and writes only its own field. The other
     * fields are left unchanged.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public String getBe_outtime() {
        return this.be_outtime;
    }

    public void setBe_outtime(String be_outtime) {
        this.be_outtime = be_outtime;
    }

    public String getCar_id() {
        return this.car_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public String getCartype() {
        return this.cartype;
    }

    public void setCartype(String cartype) {
        this.cartype = cartype;
    }

    public String getCust_id() {
        return this.cust_id;
    }

    public void setCust_id(String cust_id) {
        this.cust_id = cust_id;
    }

    public String getFeedesc() {
        return this.feedesc;
    }

    public void setFeedesc(String feedesc) {
        this.feedesc = feedesc;
    }

    /**
     * id is an ordinary String like the rest. It plays no part in equality because the class
     * defines no equals.
     */
    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIn_endtime() {
        return this.in_endtime;
    }

    public void setIn_endtime(String in_endtime) {
        this.in_endtime = in_endtime;
    }

    public String getInphoto() {
        return this.inphoto;
    }

    public void setInphoto(String inphoto) {
        this.inphoto = inphoto;
    }

    public String getInsmallphoto() {
        return this.insmallphoto;
    }

    public void setInsmallphoto(String insmallphoto) {
        this.insmallphoto = insmallphoto;
    }

    public String getIntime() {
        return this.intime;
    }

    public void setIntime(String intime) {
        this.intime = intime;
    }

    public String getIs_member_sync() {
        return this.is_member_sync;
    }

    public void setIs_member_sync(String is_member_sync) {
        this.is_member_sync = is_member_sync;
    }

    public String getIsmember() {
        return this.ismember;
    }

    public void setIsmember(String ismember) {
        this.ismember = ismember;
    }

    public String getIsovertime() {
        return this.isovertime;
    }

    public void setIsovertime(String isovertime) {
        this.isovertime = isovertime;
    }

    public String getLat() {
        return this.lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return this.lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLock_state() {
        return this.lock_state;
    }

    public void setLock_state(String lock_state) {
        this.lock_state = lock_state;
    }

    public String getOfflinecoupon() {
        return this.offlinecoupon;
    }

    public void setOfflinecoupon(String offlinecoupon) {
        this.offlinecoupon = offlinecoupon;
    }

    public String getOrderid() {
        return this.orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getOrderstate() {
        return this.orderstate;
    }

    public void setOrderstate(String orderstate) {
        this.orderstate = orderstate;
    }

    public String getPaidAmt() {
        return this.paidAmt;
    }

    public void setPaidAmt(String paidAmt) {
        this.paidAmt = paidAmt;
    }

    public String getPark_code() {
        return this.park_code;
    }

    public void setPark_code(String park_code) {
        this.park_code = park_code;
    }

    public String getPark_time() {
        return this.park_time;
    }

    public void setPark_time(String park_time) {
        this.park_time = park_time;
    }

    public String getParkamt() {
        return this.parkamt;
    }

    public void setParkamt(String parkamt) {
        this.parkamt = parkamt;
    }

    public String getParkname() {
        return this.parkname;
    }

    public void setParkname(String parkname) {
        this.parkname = parkname;
    }

    public String getProblem_flag() {
        return this.problem_flag;
    }

    public void setProblem_flag(String problem_flag) {
        this.problem_flag = problem_flag;
    }

    public String getPtype() {
        return this.ptype;
    }

    public void setPtype(String ptype) {
        this.ptype = ptype;
    }

    public String getRegion_code() {
        return this.region_code;
    }

    public void setRegion_code(String region_code) {
        this.region_code = region_code;
    }

    public String getResult() {
        return this.result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getSeat_code() {
        return this.seat_code;
    }

    public void setSeat_code(String seat_code) {
        this.seat_code = seat_code;
    }

    public String getSerialno() {
        return this.serialno;
    }

    public void setSerialno(String serialno) {
        this.serialno = serialno;
    }

    public String getSupportOffline() {
        return this.supportOffline;
    }

    public void setSupportOffline(String supportOffline) {
        this.supportOffline = supportOffline;
    }

    public String getTracetype() {
        return this.tracetype;
    }

    public void setTracetype(String tracetype) {
        this.tracetype = tracetype;
    }

    /**
     * Prints all 33 fields as name='value'. Concatenation turns a null field into 'null', which
     * cannot be told apart from a field holding the text "null". Quotes inside a value are not
     * escaped: a value a'b prints as address='a'b', so the output cannot be parsed back into
     * fields reliably.
     */
    public String toString() {
        return "EntryRecordCarModel{address='" + this.address + '\'' + ", be_outtime='" + this.be_outtime + '\'' + ", car_id='" + this.car_id + '\'' + ", cartype='" + this.cartype + '\'' + ", cust_id='" + this.cust_id + '\'' + ", feedesc='" + this.feedesc + '\'' + ", id='" + this.id + '\'' + ", in_endtime='" + this.in_endtime + '\'' + ", inphoto='" + this.inphoto + '\'' + ", insmallphoto='" + this.insmallphoto + '\'' + ", intime='" + this.intime + '\'' + ", is_member_sync='" + this.is_member_sync + '\'' + ", ismember='" + this.ismember + '\'' + ", isovertime='" + this.isovertime + '\'' + ", lat='" + this.lat + '\'' + ", lng='" + this.lng + '\'' + ", lock_state='" + this.lock_state + '\'' + ", offlinecoupon='" + this.offlinecoupon + '\'' + ", orderid='" + this.orderid + '\'' + ", orderstate='" + this.orderstate + '\'' + ", paidAmt='" + this.paidAmt + '\'' + ", park_code='" + this.park_code + '\'' + ", park_time='" + this.park_time + '\'' + ", parkamt='" + this.parkamt + '\'' + ", parkname='" + this.parkname + '\'' + ", problem_flag='" + this.problem_flag + '\'' + ", ptype='" + this.ptype + '\'' + ", region_code='" + this.region_code + '\'' + ", result='" + this.result + '\'' + ", seat_code='" + this.seat_code + '\'' + ", serialno='" + this.serialno + '\'' + ", supportOffline='" + this.supportOffline + '\'' + ", tracetype='" + this.tracetype + '\'' + '}';
    }
}
