/*
 * Stand-in for the Tencent map raster SDK (com.tencent.tencentmap.mapsdk.map), written from the
 * app's calls; the map renderer is not rebuilt. A camera move: the point to
 * centre the map on.
 */
package com.tencent.tencentmap.mapsdk.map;

import com.tencent.mapsdk.raster.model.LatLng;

public class CameraUpdate {
    private final LatLng mTarget;

    CameraUpdate(LatLng target) {
        mTarget = target;
    }

    LatLng getTarget() {
        return mTarget;
    }
}
