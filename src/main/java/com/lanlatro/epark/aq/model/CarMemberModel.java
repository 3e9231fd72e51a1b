/*
 * Holds twelve properties, mixing Strings with int, long and double primitives, with plain
 * getters, setters and a toString. Because the numeric fields are primitives, an unset one reads
 * as 0 rather than null, so a caller cannot tell a missing value from a real zero.
 */
package com.lanlatro.epark.aq.model;

import java.io.Serializable;

/**
 * Serializable without an explicit serialVersionUID, so changing a field type, such as cust_id
 * from long to String, breaks reading of earlier serialized instances.
 */
public class CarMemberModel implements Serializable {
    private String role_name;
    private String business_name;
    private int giveday;
    private String remark;
    private int id;
    /**
     * A double, so decimal amounts are binary approximations: 0.1 + 0.2 gives 0.30000000000000004,
     * and exact equality checks on sums can fail.
     */
    private double month_value;
    private int card_type;
    /**
     * long here, while the other models keep cust_id as a String, so matching across models needs
     * a conversion such as Long.parseLong, which throws on null or non-digit text.
     */
    private long cust_id;
    private int delflag;
    private int node_id;
    private int car_type;
    private String region_code;

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getBusiness_name() {
        return business_name;
    }

    public void setBusiness_name(String business_name) {
        this.business_name = business_name;
    }

    public int getGiveday() {
        return giveday;
    }

    public void setGiveday(int giveday) {
        this.giveday = giveday;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getMonth_value() {
        return month_value;
    }

    public void setMonth_value(double month_value) {
        this.month_value = month_value;
    }

    public int getCard_type() {
        return card_type;
    }

    public void setCard_type(int card_type) {
        this.card_type = card_type;
    }

    public long getCust_id() {
        return cust_id;
    }

    public void setCust_id(long cust_id) {
        this.cust_id = cust_id;
    }

    public int getDelflag() {
        return delflag;
    }

    public void setDelflag(int delflag) {
        this.delflag = delflag;
    }

    public int getNode_id() {
        return node_id;
    }

    public void setNode_id(int node_id) {
        this.node_id = node_id;
    }

    public int getCar_type() {
        return car_type;
    }

    public void setCar_type(int car_type) {
        this.car_type = car_type;
    }

    public String getRegion_code() {
        return region_code;
    }

    public void setRegion_code(String region_code) {
        this.region_code = region_code;
    }

    @Override
    public String toString() {
        // Numeric fields print unquoted and String ones quoted, so an unset number shows as 0 and
        // an unset String as 'null'.
        return "CarMemberModel{" +
                "role_name='" + role_name + '\'' +
                ", business_name='" + business_name + '\'' +
                ", giveday=" + giveday +
                ", remark='" + remark + '\'' +
                ", id=" + id +
                ", month_value=" + month_value +
                ", card_type=" + card_type +
                ", cust_id=" + cust_id +
                ", delflag=" + delflag +
                ", node_id=" + node_id +
                ", car_type=" + car_type +
                ", region_code='" + region_code + '\'' +
                '}';
    }
}
