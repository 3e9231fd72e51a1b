/*
 * Holds one record of twenty-nine String properties, each exposed by a plain getter and setter and
 * printed by toString in declaration order. No value is parsed, validated or derived from another:
 * amounts, times and photo references come back exactly as they were set, and any property never
 * set reads back as null. There is no shared state and no required call order. Instances start
 * empty through the implicit no-argument constructor and are filled through the setters.
 */
package com.lanlatro.epark.aq.model;

import java.io.Serializable;

/**
 * The class is Serializable with no explicit serialVersionUID, so the runtime derives one from the
 * class shape. Adding, removing or retyping a field changes that value, and objects written with
 * the earlier shape fail to read back.
 */
public class ParkingParkModel implements Serializable {

    /**
     * Amount fields such as activity_coupon_amt, chargeamt, parkamt, preamt, memberdiscount and
     * tradeamount are independent strings. Nothing here adds, subtracts or checks them against one
     * another, so the caller must parse them and compute any total.
     */
    private String activity_coupon_amt;
    private String car_id;
    private String cartype;
    private String chargeamt;
    private String feedesc;
    private String id;
    /**
     * inphoto, insmallphoto, outphoto and outsmallphoto are four separate strings; setting one
     * does not fill the others.
     */
    private String inphoto;
    private String insmallphoto;
    /**
     * intime, outtime, ordertime and parktime are stored as text. parktime is not computed from
     * intime and outtime, and no ordering between them is enforced.
     */
    private String intime;
    private String memberdiscount;
    private String online;
    private String ordertime;
    private String outphoto;
    private String outsmallphoto;
    private String outtime;
    private String park_code;
    private String parkamt;
    private String parkname;
    private String parktime;
    private String pay_for_cloud;
    /**
     * payflag and paystate are separate fields with no link kept between them, and an unset one is
     * null rather than any default state.
     */
    private String payflag;
    private String paystate;
    private String preamt;
    private String ptype;
    private String region_code;
    private String result;
    private String serialno;
    private String tradeamount;
    private String tradeorderid;

    /**
     * Each accessor returns or replaces its field directly with no null check, so null and empty
     * strings pass through unchanged.
     */
    public String getActivity_coupon_amt() {
        return activity_coupon_amt;
    }

    public void setActivity_coupon_amt(String activity_coupon_amt) {
        this.activity_coupon_amt = activity_coupon_amt;
    }

    public String getCar_id() {
        return car_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public String getCartype() {
        return cartype;
    }

    public void setCartype(String cartype) {
        this.cartype = cartype;
    }

    public String getChargeamt() {
        return chargeamt;
    }

    public void setChargeamt(String chargeamt) {
        this.chargeamt = chargeamt;
    }

    public String getFeedesc() {
        return feedesc;
    }

    public void setFeedesc(String feedesc) {
        this.feedesc = feedesc;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInphoto() {
        return inphoto;
    }

    public void setInphoto(String inphoto) {
        this.inphoto = inphoto;
    }

    public String getInsmallphoto() {
        return insmallphoto;
    }

    public void setInsmallphoto(String insmallphoto) {
        this.insmallphoto = insmallphoto;
    }

    public String getIntime() {
        return intime;
    }

    public void setIntime(String intime) {
        this.intime = intime;
    }

    public String getMemberdiscount() {
        return memberdiscount;
    }

    public void setMemberdiscount(String memberdiscount) {
        this.memberdiscount = memberdiscount;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public String getOrdertime() {
        return ordertime;
    }

    public void setOrdertime(String ordertime) {
        this.ordertime = ordertime;
    }

    public String getOutphoto() {
        return outphoto;
    }

    public void setOutphoto(String outphoto) {
        this.outphoto = outphoto;
    }

    public String getOutsmallphoto() {
        return outsmallphoto;
    }

    public void setOutsmallphoto(String outsmallphoto) {
        this.outsmallphoto = outsmallphoto;
    }

    public String getOuttime() {
        return outtime;
    }

    public void setOuttime(String outtime) {
        this.outtime = outtime;
    }

    public String getPark_code() {
        return park_code;
    }

    public void setPark_code(String park_code) {
        this.park_code = park_code;
    }

    public String getParkamt() {
        return parkamt;
    }

    public void setParkamt(String parkamt) {
        this.parkamt = parkamt;
    }

    public String getParkname() {
        return parkname;
    }

    public void setParkname(String parkname) {
        this.parkname = parkname;
    }

    public String getParktime() {
        return parktime;
    }

    public void setParktime(String parktime) {
        this.parktime = parktime;
    }

    public String getPay_for_cloud() {
        return pay_for_cloud;
    }

    public void setPay_for_cloud(String pay_for_cloud) {
        this.pay_for_cloud = pay_for_cloud;
    }

    public String getPayflag() {
        return payflag;
    }

    public void setPayflag(String payflag) {
        this.payflag = payflag;
    }

    public String getPaystate() {
        return paystate;
    }

    public void setPaystate(String paystate) {
        this.paystate = paystate;
    }

    public String getPreamt() {
        return preamt;
    }

    public void setPreamt(String preamt) {
        this.preamt = preamt;
    }

    public String getPtype() {
        return ptype;
    }

    public void setPtype(String ptype) {
        this.ptype = ptype;
    }

    public String getRegion_code() {
        return region_code;
    }

    public void setRegion_code(String region_code) {
        this.region_code = region_code;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getSerialno() {
        return serialno;
    }

    public void setSerialno(String serialno) {
        this.serialno = serialno;
    }

    public String getTradeamount() {
        return tradeamount;
    }

    public void setTradeamount(String tradeamount) {
        this.tradeamount = tradeamount;
    }

    public String getTradeorderid() {
        return tradeorderid;
    }

    public void setTradeorderid(String tradeorderid) {
        this.tradeorderid = tradeorderid;
    }

    /**
     * Concatenates all twenty-nine fields in declaration order, each quoted. With only car_id set
     * to A1, the output starts ParkingParkModel{activity_coupon_amt='null', car_id='A1', and
     * continues the same way. A new field shows here only if a line is added by hand.
     */
    @Override
    public String toString() {
        // An empty value prints as '' and a null one as 'null', so the two can be told apart in
        // logged output.
        return "ParkingParkModel{" +
                "activity_coupon_amt='" + activity_coupon_amt + '\'' +
                ", car_id='" + car_id + '\'' +
                ", cartype='" + cartype + '\'' +
                ", chargeamt='" + chargeamt + '\'' +
                ", feedesc='" + feedesc + '\'' +
                ", id='" + id + '\'' +
                ", inphoto='" + inphoto + '\'' +
                ", insmallphoto='" + insmallphoto + '\'' +
                ", intime='" + intime + '\'' +
                ", memberdiscount='" + memberdiscount + '\'' +
                ", online='" + online + '\'' +
                ", ordertime='" + ordertime + '\'' +
                ", outphoto='" + outphoto + '\'' +
                ", outsmallphoto='" + outsmallphoto + '\'' +
                ", outtime='" + outtime + '\'' +
                ", park_code='" + park_code + '\'' +
                ", parkamt='" + parkamt + '\'' +
                ", parkname='" + parkname + '\'' +
                ", parktime='" + parktime + '\'' +
                ", pay_for_cloud='" + pay_for_cloud + '\'' +
                ", payflag='" + payflag + '\'' +
                ", paystate='" + paystate + '\'' +
                ", preamt='" + preamt + '\'' +
                ", ptype='" + ptype + '\'' +
                ", region_code='" + region_code + '\'' +
                ", result='" + result + '\'' +
                ", serialno='" + serialno + '\'' +
                ", tradeamount='" + tradeamount + '\'' +
                ", tradeorderid='" + tradeorderid + '\'' +
                '}';
    }
}
