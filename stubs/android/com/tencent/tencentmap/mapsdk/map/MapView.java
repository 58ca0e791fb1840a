/*
 * Stand-in for the Tencent map raster SDK (com.tencent.tencentmap.mapsdk.map), written from the
 * app's calls; the map renderer is not rebuilt. A view that shows its map as a
 * plain background with a grid that moves with the camera, and the map's markers at their
 * positions. Dragging pans the map and, when zoom gestures are on, pinching zooms it.
 */
package com.tencent.tencentmap.mapsdk.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;

import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;

public class MapView extends View {

    /** Width of the whole world at zoom 0, in dp. */
    static final int TILE_SIZE = 256;

    private final TencentMap mMap;
    private final UiSettings mUiSettings = new UiSettings();
    private final Paint mGridPaint = new Paint();
    private final SparseArray<Drawable> mIcons = new SparseArray<>();
    private final ScaleGestureDetector mScaleDetector;
    private float mLastX;
    private float mLastY;
    private boolean mMoved;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMap = new TencentMap(this);
        mGridPaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (!mUiSettings.isZoomGesturesEnabled()) {
                    return false;
                }
                mMoved = true;
                mMap.zoomBy(detector.getScaleFactor());
                return true;
            }
        });
    }

    public TencentMap getMap() {
        return mMap;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    /**
     * Nothing is kept between instances, so there is nothing to restore.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    /**
     * Empty in this stub, while the SDK's MapView needs these lifecycle calls to resume and pause
     * its map.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Lets go of the markers, icons and listener.
     */
    public void onDestroy() {
        mMap.clear();
        mIcons.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        boolean satellite = mMap.isSatelliteEnabled();
        // Satellite mode only swaps these colours here, where the SDK shows satellite imagery.
        canvas.drawColor(satellite ? 0xFF3B4A3A : 0xFFF1EEE6);
        mGridPaint.setColor(satellite ? 0xFF506150 : 0xFFDCD6C8);
        double scale = mMap.scale();
        // Grid lines follow a fixed spacing in world units, so they move as the camera does.
        double step = TILE_SIZE / Math.pow(2, Math.floor(mMap.getZoom())) * scale;
        float width = getWidth();
        float height = getHeight();
        double originX = width / 2f - mMap.centerX() * scale;
        double originY = height / 2f - mMap.centerY() * scale;
        for (double x = mod(originX, step); x < width; x += step) {
            canvas.drawLine((float) x, 0, (float) x, height, mGridPaint);
        }
        for (double y = mod(originY, step); y < height; y += step) {
            canvas.drawLine(0, (float) y, width, (float) y, mGridPaint);
        }
        for (Marker marker : mMap.getMarkers()) {
            LatLng position = marker.getPosition();
            Drawable icon = marker.getIcon() == null ? null : iconFor(marker.getIcon().getResourceId());
            // A marker without an icon is skipped here, while the SDK draws such a marker with its
            // default icon.
            if (position == null || icon == null) {
                continue;
            }
            float sx = (float) (originX + TencentMap.worldX(position.getLongitude()) * scale);
            float sy = (float) (originY + TencentMap.worldY(position.getLatitude()) * scale);
            int w = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : (int) (24 * getResources().getDisplayMetrics().density);
            int h = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : w;
            int left = Math.round(sx - marker.getAnchorU() * w);
            int top = Math.round(sy - marker.getAnchorV() * h);
            icon.setBounds(left, top, left + w, top + h);
            icon.draw(canvas);
        }
    }

    private static double mod(double value, double step) {
        return ((value % step) + step) % step;
    }

    private Drawable iconFor(int resourceId) {
        Drawable icon = mIcons.get(resourceId);
        if (icon == null) {
            icon = ContextCompat.getDrawable(getContext(), resourceId);
            mIcons.put(resourceId, icon);
        }
        return icon;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mMoved = false;
                mLastX = event.getX();
                mLastY = event.getY();
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // The drag goes on from wherever the first remaining finger is.
                int index = event.getActionIndex() == 0 && event.getPointerCount() > 1 ? 1 : 0;
                mLastX = event.getX(index);
                mLastY = event.getY(index);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1 && !mScaleDetector.isInProgress()) {
                    float dx = event.getX() - mLastX;
                    float dy = event.getY() - mLastY;
                    if (dx != 0 || dy != 0) {
                        mMoved = true;
                        mMap.panBy(-dx, -dy);
                    }
                }
                mLastX = event.getX();
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mMoved) {
                    mMoved = false;
                    mMap.gestureFinished();
                }
                return true;
            default:
                return true;
        }
    }
}
