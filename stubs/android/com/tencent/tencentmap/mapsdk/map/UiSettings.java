/*
 * Stand-in for the Tencent map raster SDK (com.tencent.tencentmap.mapsdk.map), written from the
 * app's calls; the map renderer is not rebuilt. The MapView's settings: where
 * the logo and scale bar would go (kept, nothing draws them) and whether pinching zooms.
 */
package com.tencent.tencentmap.mapsdk.map;

public class UiSettings {
    private int mLogoPosition;
    private int mScaleViewPosition;
    private boolean mZoomGesturesEnabled = true;

    UiSettings() {
    }

    public void setLogoPosition(int position) {
        mLogoPosition = position;
    }

    public void setScaleViewPosition(int position) {
        mScaleViewPosition = position;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        mZoomGesturesEnabled = enabled;
    }

    boolean isZoomGesturesEnabled() {
        return mZoomGesturesEnabled;
    }
}
