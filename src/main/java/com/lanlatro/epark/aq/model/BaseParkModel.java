/*
 * Base holder for an int parkType, made protected so subclasses can read and write it directly; it
 * defaults to 0.
 */
package com.lanlatro.epark.aq.model;

public class BaseParkModel {
    protected int parkType;

    public int getParkType() {
        return parkType;
    }

    public void setParkType(int parkType) {
        this.parkType = parkType;
    }
}
