/*
 * Stand-in for the Tencent map raster SDK (com.tencent.mapsdk.raster.model), written from the
 * app's calls; the map renderer is not rebuilt. A marker on a MapView: it
 * keeps the values of its options, and its map redraws when it moves or is removed.
 */
package com.tencent.mapsdk.raster.model;

import android.view.View;

public class Marker {
    private final View mMapView;
    private final BitmapDescriptor mIcon;
    private final float mAnchorU;
    private final float mAnchorV;
    private LatLng mPosition;
    private boolean mRemoved;

    /**
     * Made by the map that shows it ({@code mapView}).
     */
    public Marker(MarkerOptions options, View mapView) {
        mMapView = mapView;
        mPosition = options.getPosition();
        mIcon = options.getIcon();
        mAnchorU = options.getAnchorU();
        mAnchorV = options.getAnchorV();
    }

    public void setPosition(LatLng position) {
        mPosition = position;
        mMapView.invalidate();
    }

    public LatLng getPosition() {
        return mPosition;
    }

    /**
     * Takes the marker off its map for good.
     */
    public void remove() {
        mRemoved = true;
        mMapView.invalidate();
    }

    public boolean isRemoved() {
        return mRemoved;
    }

    public BitmapDescriptor getIcon() {
        return mIcon;
    }

    public float getAnchorU() {
        return mAnchorU;
    }

    public float getAnchorV() {
        return mAnchorV;
    }
}
