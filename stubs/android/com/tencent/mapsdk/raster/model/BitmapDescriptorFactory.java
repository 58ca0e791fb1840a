/*
 * Stand-in for the Tencent map raster SDK (com.tencent.mapsdk.raster.model), written from the
 * app's calls; the map renderer is not rebuilt. Makes marker icons.
 */
package com.tencent.mapsdk.raster.model;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
