/*
 * Callback for each location fix, possibly null, that LocationFunction delivers.
 */
package com.lanlatro.epark.aq.map;

import com.amap.api.location.AMapLocation;

public interface LocateListener {
    void LocationChanged(AMapLocation location);
}
