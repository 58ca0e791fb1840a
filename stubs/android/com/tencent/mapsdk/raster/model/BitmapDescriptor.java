/*
 * Stand-in for the Tencent map raster SDK (com.tencent.mapsdk.raster.model), written from the
 * app's calls; the map renderer is not rebuilt. A marker icon: the drawable
 * resource it is drawn from.
 */
package com.tencent.mapsdk.raster.model;

public class BitmapDescriptor {
    private final int mResourceId;

    BitmapDescriptor(int resourceId) {
        mResourceId = resourceId;
    }

    public int getResourceId() {
        return mResourceId;
    }
}
