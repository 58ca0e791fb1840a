/*
 * Stand-in for the Tencent map raster SDK (com.tencent.mapsdk.raster.model), written from the
 * app's calls; the map renderer is not rebuilt. Where the camera of a
 * MapView looks: its centre and zoom level, as reported to camera-change listeners.
 */
package com.tencent.mapsdk.raster.model;

public class CameraPosition {
    private final LatLng mTarget;
    private final float mZoom;

    public CameraPosition(LatLng target, float zoom) {
        mTarget = target;
        mZoom = zoom;
    }

    public LatLng getTarget() {
        return mTarget;
    }

    public float getZoom() {
        return mZoom;
    }
}
