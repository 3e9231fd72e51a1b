/*
 * Read-only region code and its display name.
 */
package com.lanlatro.epark.aq.model;

/**
 * 区域信息
 */
public class RegionNameModel {

    private String region_code;
    private String regionname;

    public String getRegion_code() {
        return region_code;
    }

    public String getRegionname() {
        return regionname;
    }
}
