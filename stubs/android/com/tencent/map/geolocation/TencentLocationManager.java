/*
 * Stand-in for the Tencent location SDK (com.tencent.map.geolocation), a device service that is
 * not rebuilt. Written from the app's calls only. It reads the platform LocationManager's last
 * known location (GPS, then network, then passive provider), looks its city up with the platform
 * Geocoder, and reports to the listener on the main looper: first at once, then every interval of
 * the request, until removeUpdates.
 */
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Unlike the real SDK, this class never asks for a new fix: each report repeats the newest cached
 * location of the first provider that has one, so a device with nothing cached gets ERROR_NO_FIX
 * at every interval.
 */
public class TencentLocationManager {

    /** Error code reported when the device has no fix. */
    public static final int ERROR_NO_FIX = 404;
    /** Error code reported when the app may not read the location. */
    public static final int ERROR_NO_PERMISSION = 403;

    private static final String[] PROVIDERS = {
            LocationManager.GPS_PROVIDER,
            LocationManager.NETWORK_PROVIDER,
            LocationManager.PASSIVE_PROVIDER
    };

    private static TencentLocationManager sInstance;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<TencentLocationListener, Runnable> mRequests = new HashMap<>();
    private final Geocoder mGeocoder;

    private TencentLocationManager(Context context) {
        mContext = context;
        mGeocoder = new Geocoder(context, Locale.getDefault());
    }

    /** One manager per application (a new process or test run gets a new one). */
    public static synchronized TencentLocationManager getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sInstance == null || sInstance.mContext != app) {
            sInstance = new TencentLocationManager(app);
        }
        return sInstance;
    }

    /**
     * Starts reporting to the listener; a listener already registered is replaced. Returns 0.
     */
    public int requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener) {
        removeUpdates(listener);
        final long interval = request.getInterval() > 0 ? request.getInterval() : 5000;
        Runnable report = new Runnable() {
            @Override
            public void run() {
                deliver(listener);
                // The listener may have removed itself while being called.
                if (mRequests.get(listener) == this) {
                    mHandler.postDelayed(this, interval);
                }
            }
        };
        mRequests.put(listener, report);
        mHandler.post(report);
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        Runnable report = mRequests.remove(listener);
        if (report != null) {
            mHandler.removeCallbacks(report);
        }
    }

    private void deliver(TencentLocationListener listener) {
        Location fix = null;
        try {
            LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            if (manager != null) {
                for (String provider : PROVIDERS) {
                    fix = manager.getLastKnownLocation(provider);
                    if (fix != null) {
                        break;
                    }
                }
            }
        } catch (SecurityException e) {
            listener.onLocationChanged(null, ERROR_NO_PERMISSION, "no location permission");
            return;
        }
        if (fix == null) {
            listener.onLocationChanged(null, ERROR_NO_FIX, "no location fix");
            return;
        }
        listener.onLocationChanged(new Fix(fix.getLatitude(), fix.getLongitude(), lookUpCity(fix)),
                TencentLocation.ERROR_OK, "OK");
    }

    private String lookUpCity(Location fix) {
        if (!Geocoder.isPresent()) {
            return null;
        }
        try {
            List<Address> addresses = mGeocoder.getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                return addresses.get(0).getLocality();
            }
        } catch (Exception e) {
            // No geocoding service or no network: the fix is still reported, without a city.
        }
        return null;
    }

    private static class Fix implements TencentLocation {
        private final double mLatitude;
        private final double mLongitude;
        private final String mCity;

        Fix(double latitude, double longitude, String city) {
            mLatitude = latitude;
            mLongitude = longitude;
            mCity = city;
        }

        @Override
        public double getLatitude() {
            return mLatitude;
        }

        @Override
        public double getLongitude() {
            return mLongitude;
        }

        @Override
        public String getCity() {
            return mCity;
        }
    }
}
