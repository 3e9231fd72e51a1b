/*
 * Mutable row pairing a service function id with its sort position in the frequently used services
 * list.
 */
package com.lanlatro.epark.aq.model;

/**
 * 常用服务排序（order_by 表）
 */
public class OrderByInfo {

    private int orderBy;
    private int function;

    public int getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
    }

    public int getFunction() {
        return function;
    }

    public void setFunction(int function) {
        this.function = function;
    }
}
