package com.cymevex.consumer;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.cymevex.consumer.helper.PreferenceManager;
import com.tencent.map.geolocation.TencentLocationManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: App.onCreate asks for one location fix and stores the located city, without its
 * unit, as the current city when none is stored. Robolectric created the app before the device had
 * a fix, so each test starts it again.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private App mApp;

    @Before
    public void setUp() {
        mApp = (App) RuntimeEnvironment.getApplication();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.54);
        fix.setLongitude(114.06);
        shadowOf((LocationManager) mApp.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Address address = new Address(Locale.CHINA);
        address.setLocality("深圳市");
        Geocoder geocoder = ReflectionHelpers.getField(TencentLocationManager.getInstance(mApp), "mGeocoder");
        shadowOf(geocoder).setFromLocation(Collections.singletonList(address));
    }

    @Test
    public void storesLocatedCityWithoutUnitWhenNoneIsStored() {
        PreferenceManager.getInstance(mApp).saveCurrentCity("");
        mApp.onCreate();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("深圳", App.getLocationCity());
        assertEquals("深圳", PreferenceManager.getInstance(mApp).getCurrentCity());
    }

    @Test
    public void keepsStoredCity() {
        PreferenceManager.getInstance(mApp).saveCurrentCity("广州");
        mApp.onCreate();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("深圳", App.getLocationCity());
        assertEquals("广州", PreferenceManager.getInstance(mApp).getCurrentCity());
    }
}
