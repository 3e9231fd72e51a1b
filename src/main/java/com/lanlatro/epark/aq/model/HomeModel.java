/*
 * Pairs an int type code with a refresh flag and prints both through toString.
 */
package com.lanlatro.epark.aq.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape, and changing
 * the fields stops earlier serialized copies from being read back.
 */
public class HomeModel implements Serializable {

    private int modelTypeAndroid;// 类型
    private boolean isRefresh; // 是否需要刷新

    public int getModelTypeAndroid() {
        return modelTypeAndroid;
    }

    public void setModelTypeAndroid(int modelTypeAndroid) {
        this.modelTypeAndroid = modelTypeAndroid;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    /**
     * This is the only constructor, so every instance is built with both values given.
     */
    public HomeModel(int modelTypeAndroid, boolean isRefresh) {
        this.modelTypeAndroid = modelTypeAndroid;
        this.isRefresh = isRefresh;
    }

    @Override
    public String toString() {
        return "HomeModel{" +
                "modelTypeAndroid=" + modelTypeAndroid +
                ", isRefresh=" + isRefresh +
                '}';
    }
}
