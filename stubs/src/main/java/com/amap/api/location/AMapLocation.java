// Stand-in for the AMap location SDK (device stand-in): one location fix with its city and error code.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private String city;
    /** 0 for a valid fix; 12 when no fix can be had (as for a missing permission). */
    private int errorCode;

    public AMapLocation(String provider) {
        super(provider);
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
