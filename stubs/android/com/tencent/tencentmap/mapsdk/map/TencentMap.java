/*
 * Stand-in for the Tencent map raster SDK (com.tencent.tencentmap.mapsdk.map), written from the
 * app's calls; the map renderer is not rebuilt. The map shown by a MapView:
 * its camera (centre and zoom), its markers and its camera-change listener. Moves made by the app
 * take effect at once and are reported to the listener as a change followed by its end; a drag or
 * pinch by the user reports changes while it goes on and the end when the finger lifts.
 * Positions project onto the screen with the Web Mercator projection.
 */
package com.tencent.tencentmap.mapsdk.map;

import com.tencent.mapsdk.raster.model.CameraPosition;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class TencentMap {

    public interface OnMapCameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);

        void onCameraChangeFinish(CameraPosition cameraPosition);
    }

    static final float MIN_ZOOM = 3;
    static final float MAX_ZOOM = 20;
    private static final double MAX_LATITUDE = 85.05112878;

    private final MapView mMapView;
    private final float mDensity;
    private final List<Marker> mMarkers = new ArrayList<>();
    private OnMapCameraChangeListener mCameraChangeListener;
    /** Centre in world pixels at zoom 0 (0 to tileSize on both axes). */
    private double mCenterX;
    private double mCenterY;
    private float mZoom = 11;
    private boolean mSatelliteEnabled;

    TencentMap(MapView mapView) {
        mMapView = mapView;
        mDensity = mapView.getResources().getDisplayMetrics().density;
        setCenter(new LatLng(39.908823, 116.397470));
    }

    public void setOnMapCameraChangeListener(OnMapCameraChangeListener listener) {
        mCameraChangeListener = listener;
    }

    public void setZoom(int zoom) {
        mZoom = clampZoom(zoom);
        cameraMoved(true);
    }

    public void setSatelliteEnabled(boolean enabled) {
        mSatelliteEnabled = enabled;
        mMapView.invalidate();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, mMapView);
        mMarkers.add(marker);
        mMapView.invalidate();
        return marker;
    }

    public void animateCamera(CameraUpdate update) {
        // The SDK animates this move over time; this stub jumps straight to the target and reports
        // both the change and its end before returning.
        setCenter(update.getTarget());
        cameraMoved(true);
    }

    public LatLng getMapCenter() {
        return new LatLng(latitudeOf(mCenterY), longitudeOf(mCenterX));
    }

    boolean isSatelliteEnabled() {
        return mSatelliteEnabled;
    }

    float getZoom() {
        return mZoom;
    }

    /**
     * Markers still on the map; removed ones are dropped here.
     */
    List<Marker> getMarkers() {
        for (int i = mMarkers.size() - 1; i >= 0; i--) {
            if (mMarkers.get(i).isRemoved()) {
                mMarkers.remove(i);
            }
        }
        return mMarkers;
    }

    void clear() {
        mMarkers.clear();
        mCameraChangeListener = null;
    }

    /** Screen pixels per world pixel at the current zoom. */
    double scale() {
        return Math.pow(2, mZoom) * mDensity;
    }

    double centerX() {
        return mCenterX;
    }

    double centerY() {
        return mCenterY;
    }

    static double worldX(double longitude) {
        return (longitude + 180) / 360 * MapView.TILE_SIZE;
    }

    static double worldY(double latitude) {
        double lat = Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude));
        double sin = Math.sin(Math.toRadians(lat));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * MapView.TILE_SIZE;
    }

    private static double longitudeOf(double worldX) {
        return worldX / MapView.TILE_SIZE * 360 - 180;
    }

    private static double latitudeOf(double worldY) {
        double n = Math.PI * (1 - 2 * worldY / MapView.TILE_SIZE);
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }

    private void setCenter(LatLng latLng) {
        mCenterX = worldX(latLng.getLongitude());
        mCenterY = worldY(latLng.getLatitude());
    }

    private static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    /**
     * A drag by the user: moves the centre by the given screen pixels.
     */
    void panBy(float dx, float dy) {
        double scale = scale();
        double size = MapView.TILE_SIZE;
        mCenterX = ((mCenterX + dx / scale) % size + size) % size;
        mCenterY = Math.max(worldY(MAX_LATITUDE), Math.min(worldY(-MAX_LATITUDE), mCenterY + dy / scale));
        cameraMoved(false);
    }

    /**
     * A pinch by the user: zooms by the ratio of finger spans.
     */
    void zoomBy(float factor) {
        mZoom = clampZoom(mZoom + (float) (Math.log(factor) / Math.log(2)));
        cameraMoved(false);
    }

    /**
     * Redraws, reports the change and, unless a gesture is still going on, its end.
     */
    void cameraMoved(boolean finished) {
        mMapView.invalidate();
        if (mCameraChangeListener != null) {
            CameraPosition position = new CameraPosition(getMapCenter(), mZoom);
            mCameraChangeListener.onCameraChange(position);
            if (finished) {
                mCameraChangeListener.onCameraChangeFinish(position);
            }
        }
    }

    /**
     * The end of a user gesture.
     */
    void gestureFinished() {
        if (mCameraChangeListener != null) {
            mCameraChangeListener.onCameraChangeFinish(new CameraPosition(getMapCenter(), mZoom));
        }
    }
}
