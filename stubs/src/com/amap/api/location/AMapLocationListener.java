// Stand-in for the AMap location SDK: the listener that AMapLocationClient answers.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
