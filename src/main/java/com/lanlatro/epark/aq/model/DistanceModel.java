/*
 * Immutable distance filter option that pairs a query radius string with the label shown for it.
 */
package com.lanlatro.epark.aq.model;

/**
 * 距离筛选项：distance 为查询半径参数，content 为显示文字
 */
public class DistanceModel {

    private String distance;
    private String content;

    public DistanceModel(String distance, String content) {
        this.distance = distance;
        this.content = content;
    }

    public String getDistance() {
        return distance;
    }

    public String getContent() {
        return content;
    }
}
