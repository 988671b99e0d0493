/*
 * Stand-in for the AMap location SDK's AMapLocationListener (com.amap.api:location). See
 * AMapLocationClient for why the served SDK is not used.
 */
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
