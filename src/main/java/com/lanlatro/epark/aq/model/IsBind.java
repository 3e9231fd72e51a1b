/*
 * Holds six String fields (car_status, trade_id, order_no, cust_id, id and IsCanBuy) with plain
 * accessors. toString lists them in a different order from their declaration.
 */
package com.lanlatro.epark.aq.model;

public class IsBind {
    private String car_status;
    private String trade_id;// 当前订单id
    private String order_no;// 当前车辆的订单号
    private String cust_id;// 用户id


    /**
     * The id field is declared after these accessors, which has no effect because Java resolves
     * fields from anywhere in the class.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    private String id; // 车牌id
    private String IsCanBuy;//出闸后是否能购买

    public String getCar_status() {
        return car_status;
    }

    public void setCar_status(String car_status) {
        this.car_status = car_status;
    }

    public String getIsCanBuy() {
        return IsCanBuy;
    }

    /**
     * The parameter differs from the field only in letter case, so the field can be assigned
     * without this.
     */
    public void setIsCanBuy(String isCanBuy) {
        IsCanBuy = isCanBuy;
    }

    public String getTrade_id() {
        return trade_id;
    }

    public void setTrade_id(String trade_id) {
        this.trade_id = trade_id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getCust_id() {
        return cust_id;
    }

    public void setCust_id(String cust_id) {
        this.cust_id = cust_id;
    }

    @Override
    public String toString() {
        return "IsBind{" +
                "car_status='" + car_status + '\'' +
                ", id='" + id + '\'' +
                ", IsCanBuy='" + IsCanBuy + '\'' +
                ", trade_id='" + trade_id + '\'' +
                ", order_no='" + order_no + '\'' +
                ", cust_id='" + cust_id + '\'' +
                '}';
    }

}
