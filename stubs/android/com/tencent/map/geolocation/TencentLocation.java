/*
 * Stand-in for the Tencent location SDK (com.tencent.map.geolocation), a device service that is
 * not rebuilt. Written from the app's calls only: the position and city of one fix.
 */
package com.tencent.map.geolocation;

public interface TencentLocation {

    /** Error code of a successful fix. */
    int ERROR_OK = 0;

    double getLatitude();

    double getLongitude();

    /** The city of the fix, e.g. "深圳市"; null when it could not be looked up. */
    String getCity();
}
