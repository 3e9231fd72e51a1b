/*
 * Sorts by status, highest first: comparing status 2 with 1 gives 1 - 2 = -1, so 2 comes first.
 */
package com.lanlatro.epark.aq.tool;

import com.lanlatro.epark.aq.model.CarStatus;

import java.util.Comparator;

/**
 * 首页车辆排序：已停车(2) 在前，未停车(1) 其次，绑定车牌(0) 最后
 */
public class SortCar implements Comparator<CarStatus> {
    @Override
    public int compare(CarStatus o1, CarStatus o2) {
        return o2.getStatus() - o1.getStatus();
    }
}
