/*
 * Adds a discount amount string to the parking record fields inherited from ParkingParkModel.
 */
package com.lanlatro.epark.aq.model;

/**
 * 停车历史记录：与 ParkingParkModel 相同，另有优惠金额 discountamt
 */
public class ParkHistoryModel extends ParkingParkModel {

    private String discountamt;

    public String getDiscountamt() {
        return discountamt;
    }
}
