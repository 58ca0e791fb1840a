/*
 * Stand-in for the Tencent map raster SDK (com.tencent.tencentmap.mapsdk.map), written from the
 * app's calls; the map renderer is not rebuilt. Makes camera moves.
 */
package com.tencent.tencentmap.mapsdk.map;

import com.tencent.mapsdk.raster.model.LatLng;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(latLng);
    }
}
