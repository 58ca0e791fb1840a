/*
 * Stand-in for the Tencent map raster SDK (com.tencent.mapsdk.raster.model), written from the
 * app's calls; the map renderer is not rebuilt. A latitude/longitude pair in degrees.
 */
package com.tencent.mapsdk.raster.model;

public class LatLng {
    private final double mLatitude;
    private final double mLongitude;

    public LatLng(double latitude, double longitude) {
        mLatitude = latitude;
        mLongitude = longitude;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    @Override
    public String toString() {
        return "LatLng(" + mLatitude + ", " + mLongitude + ")";
    }
}
