/*
 * Stand-in for the Tencent map raster SDK (com.tencent.mapsdk.raster.model), written from the
 * app's calls; the map renderer is not rebuilt. The settings of a marker to
 * add to a map. The anchor is the point of the icon, as fractions of its width and height, that
 * sits on the position; by default the middle of its bottom edge.
 */
package com.tencent.mapsdk.raster.model;

public class MarkerOptions {
    private LatLng mPosition;
    private BitmapDescriptor mIcon;
    private float mAnchorU = 0.5f;
    private float mAnchorV = 1.0f;
    private boolean mDraggable;

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        mIcon = icon;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        mAnchorU = u;
        mAnchorV = v;
        return this;
    }

    /**
     * Only stored: nothing in this stub lets the user drag a marker, while in the SDK a draggable
     * marker can be moved by the user on the map.
     */
    public MarkerOptions draggable(boolean draggable) {
        mDraggable = draggable;
        return this;
    }

    public LatLng getPosition() {
        return mPosition;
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

    public boolean isDraggable() {
        return mDraggable;
    }
}
