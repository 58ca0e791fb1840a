/*
 * Stand-in for the Tencent location SDK (com.tencent.map.geolocation), a device service that is
 * not rebuilt. Written from the app's calls only: the options of a location request.
 */
package com.tencent.map.geolocation;

public class TencentLocationRequest {

    private long mInterval = 5000;

    private TencentLocationRequest() {
    }

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    /** Milliseconds between two reports; 5000 unless set. */
    public TencentLocationRequest setInterval(long interval) {
        mInterval = interval;
        return this;
    }

    public long getInterval() {
        return mInterval;
    }
}
