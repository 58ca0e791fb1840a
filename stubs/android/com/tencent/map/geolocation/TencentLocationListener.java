/*
 * Stand-in for the Tencent location SDK (com.tencent.map.geolocation), a device service that is
 * not rebuilt. Written from the app's calls only: the callback of a location request.
 */
package com.tencent.map.geolocation;

public interface TencentLocationListener {

    /**
     * A fix (error == TencentLocation.ERROR_OK) or a failure with its code and reason. Called on
     * the main thread.
     */
    void onLocationChanged(TencentLocation location, int error, String reason);

    /** State changes of a location source. This stand-in never calls it. */
    void onStatusUpdate(String name, int status, String desc);
}
