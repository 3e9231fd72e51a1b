/*
 * Holds one record of thirty String properties, each reached through a plain getter and setter
 * pair and printed by toString in declaration order. Nothing is parsed, checked or derived: a
 * value that is set is the exact value returned, and a property never set reads back as null. The
 * class shares no state with other objects and needs no call order. A caller fills it through the
 * setters, or through a tool that uses them, and reads it back later, possibly after Java
 * serialization.
 */
package com.lanlatro.epark.aq.model;

import java.io.Serializable;

/**
 * The class declares Serializable with no explicit serialVersionUID, so the runtime derives one
 * from the class shape. Adding, removing or retyping a field changes that value, and streams
 * written with the earlier shape then fail to read back. Only the implicit no-argument constructor
 * exists, so a new instance starts with every field null.
 */
public class MemberCardModel implements Serializable {

    /**
     * Every property is a String, including those named like counts, money or dates. Any
     * arithmetic or comparison therefore needs the caller to parse the text first and to handle
     * null or non-numeric values itself. Comparing such text as strings matches numeric or date
     * order only when every value has the same fixed width.
     */
    private String capacity_num;
    private String car_id;
    private String car_state;
    private String car_type;
    private String card_type;
    private String carport_type;
    private String cust_id;
    private String cust_name;
    /**
     * start_date and end_date are independent strings; no code here checks that either is a
     * well-formed date or that one comes before the other.
     */
    private String end_date;
    private String fees_roleid;
    private String free_num;
    private String full_name;
    private String id;
    private String member_type;
    private String month_value;
    private String owner_cust_id;
    private String owner_money;
    private String owner_name;
    private String owner_name_info;
    private String park_code;
    private String park_name;
    private String photokey;
    private String region_code;
    private String region_name;
    private String remark;
    private String role_name;
    private String start_date;
    private String tel_no;


    /**
     * buy_num and card_title sit apart from the block above but behave the same way, and toString
     * prints them last to match this order.
     */
    private String buy_num;

    private String card_title;


    /**
     * Each accessor pair below returns or replaces its field directly with no trimming or null
     * check, so a null or an empty string is kept exactly as given.
     */
    public String getCapacity_num() {
        return capacity_num;
    }

    public void setCapacity_num(String capacity_num) {
        this.capacity_num = capacity_num;
    }

    public String getCar_id() {
        return car_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public String getCar_state() {
        return car_state;
    }

    public void setCar_state(String car_state) {
        this.car_state = car_state;
    }

    public String getCar_type() {
        return car_type;
    }

    public void setCar_type(String car_type) {
        this.car_type = car_type;
    }

    public String getCard_type() {
        return card_type;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public String getCarport_type() {
        return carport_type;
    }

    public void setCarport_type(String carport_type) {
        this.carport_type = carport_type;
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

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getFees_roleid() {
        return fees_roleid;
    }

    public void setFees_roleid(String fees_roleid) {
        this.fees_roleid = fees_roleid;
    }

    public String getFree_num() {
        return free_num;
    }

    public void setFree_num(String free_num) {
        this.free_num = free_num;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMember_type() {
        return member_type;
    }

    public void setMember_type(String member_type) {
        this.member_type = member_type;
    }

    public String getMonth_value() {
        return month_value;
    }

    public void setMonth_value(String month_value) {
        this.month_value = month_value;
    }

    public String getOwner_cust_id() {
        return owner_cust_id;
    }

    public void setOwner_cust_id(String owner_cust_id) {
        this.owner_cust_id = owner_cust_id;
    }

    public String getOwner_money() {
        return owner_money;
    }

    public void setOwner_money(String owner_money) {
        this.owner_money = owner_money;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public String getOwner_name_info() {
        return owner_name_info;
    }

    public void setOwner_name_info(String owner_name_info) {
        this.owner_name_info = owner_name_info;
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

    public String getPhotokey() {
        return photokey;
    }

    public void setPhotokey(String photokey) {
        this.photokey = photokey;
    }

    public String getRegion_code() {
        return region_code;
    }

    public void setRegion_code(String region_code) {
        this.region_code = region_code;
    }

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getTel_no() {
        return tel_no;
    }

    public void setTel_no(String tel_no) {
        this.tel_no = tel_no;
    }

    public String getBuy_num() {
        return buy_num;
    }

    public void setBuy_num(String buy_num) {
        this.buy_num = buy_num;
    }

    public String getCard_title() {
        return card_title;
    }

    public void setCard_title(String card_title) {
        this.card_title = card_title;
    }

    /**
     * Builds the text by concatenating every field in declaration order, each wrapped in single
     * quotes. A null field prints as the letters null inside the quotes, so with only car_id set
     * to A1 the result begins MemberCardModel{capacity_num='null', car_id='A1', and continues the
     * same way. A field added to the class appears here only if a matching line is added by hand.
     */
    @Override
    public String toString() {
        // The quotes keep empty and unset values apart in the output: an empty value prints as ''
        // while a null one prints as 'null'.
        return "MemberCardModel{" +
                "capacity_num='" + capacity_num + '\'' +
                ", car_id='" + car_id + '\'' +
                ", car_state='" + car_state + '\'' +
                ", car_type='" + car_type + '\'' +
                ", card_type='" + card_type + '\'' +
                ", carport_type='" + carport_type + '\'' +
                ", cust_id='" + cust_id + '\'' +
                ", cust_name='" + cust_name + '\'' +
                ", end_date='" + end_date + '\'' +
                ", fees_roleid='" + fees_roleid + '\'' +
                ", free_num='" + free_num + '\'' +
                ", full_name='" + full_name + '\'' +
                ", id='" + id + '\'' +
                ", member_type='" + member_type + '\'' +
                ", month_value='" + month_value + '\'' +
                ", owner_cust_id='" + owner_cust_id + '\'' +
                ", owner_money='" + owner_money + '\'' +
                ", owner_name='" + owner_name + '\'' +
                ", owner_name_info='" + owner_name_info + '\'' +
                ", park_code='" + park_code + '\'' +
                ", park_name='" + park_name + '\'' +
                ", photokey='" + photokey + '\'' +
                ", region_code='" + region_code + '\'' +
                ", region_name='" + region_name + '\'' +
                ", remark='" + remark + '\'' +
                ", role_name='" + role_name + '\'' +
                ", start_date='" + start_date + '\'' +
                ", tel_no='" + tel_no + '\'' +
                ", buy_num='" + buy_num + '\'' +
                ", card_title='" + card_title + '\'' +
                '}';
    }
}
