/*
 * Tests the map location picker with the device's last GPS fix preset and the geocoder inside
 * mTencentSearch answering canned addresses. open builds the screen step by step, so the toolbar
 * menu is filled before any place answer is read. awaitHeader polls the private header label.
 * confirm taps the action button and returns the result intent only when RESULT_OK was set. The
 * tests cover picking the located point or a listed place, a drag to a city outside support_city,
 * a search, and a pin with no address.
 */
package com.cymevex.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cymevex.consumer.R;
import com.cymevex.consumer.TestServer;
import com.cymevex.consumer.ui.activity.MoneyViews;
import com.jude.easyrecyclerview.EasyRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import static com.cymevex.consumer.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocationActivityTest {
    private LocationActivity mScreen;

    @Before
    public void setUp() {
        // 22.54, 114.06 is where the screen finds the device, and the first test checks the
        // returned pick_lat against it.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.54);
        fix.setLongitude(114.06);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // The first answer names the header for the pin; the second is the place the first test
        // picks from the list.
        open(place("华强北", "深圳市", 22.547, 114.085), place("市民中心", "深圳市", 22.543, 114.059));
    }

    /** Opens the screen with the place service answering the given places (none: it finds nothing). */
    private void open(Address... answers) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationActivity.class)
                .putStringArrayListExtra("support_city", new ArrayList<>(Arrays.asList("深圳", "广州")));
        ActivityController<LocationActivity> controller = Robolectric.buildActivity(LocationActivity.class, intent);
        // The screen is only created, not started, so its geocoder exists and can be primed before
        // the later lifecycle steps.
        mScreen = controller.create().get();
        places(answers);
        // The toolbar fills its menu (the confirm button) on its first frame, long before the place
        // service's network answer on a device; here that frame could come after the answer.
        Runnable fillMenu = ReflectionHelpers.getField(mScreen.getSupportActionBar(), "mMenuInvalidator");
        ((View) ReflectionHelpers.getField(mScreen, "mToolbar")).removeCallbacks(fillMenu);
        fillMenu.run();
        // The remaining lifecycle steps run only now, after the geocoder and the menu are ready.
        controller.start().postCreate(null).resume().visible();
    }

    private static Address place(String name, String city, double lat, double lng) {
        Address address = new Address(Locale.CHINA);
        address.setFeatureName(name);
        address.setLocality(city);
        address.setAddressLine(0, city + name);
        address.setLatitude(lat);
        address.setLongitude(lng);
        return address;
    }

    /** What the place service (the Geocoder behind the search stand-in) answers from now on. */
    private void places(Address... addresses) {
        // Reaches through the screen's search object to its Geocoder; setFromLocation makes every
        // reverse lookup return these addresses until they are replaced.
        Geocoder geocoder = ReflectionHelpers.getField(ReflectionHelpers.getField(mScreen, "mTencentSearch"), "mGeocoder");
        shadowOf(geocoder).setFromLocation(Arrays.asList(addresses));
    }

    private void awaitHeader(final String address) {
        TestServer.waitFor(new TestServer.Condition() {
            @Override
            public boolean holds() {
                // The header is read anew on each poll because it may not exist yet; a null header
                // keeps the wait going.
                TextView header = ReflectionHelpers.getField(mScreen, "mTvLocation");
                return header != null && address.equals(header.getText().toString());
            }
        });
    }

    /** Taps the toolbar's action button; returns the picked place, if the screen returned one. */
    private Intent confirm() {
        TextView action = ReflectionHelpers.getField(mScreen, "mTvAction");
        // Asserting that the button is enabled makes a disabled action fail the test instead of
        // silently doing nothing.
        assertTrue(action.isEnabled());
        action.performClick();
        ShadowActivity shadow = shadowOf(mScreen);
        // When the screen set no RESULT_OK, as for a refused city, null is returned instead of an
        // intent.
        return shadow.getResultCode() == Activity.RESULT_OK ? shadow.getResultIntent() : null;
    }

    @Test
    public void locatesListsNearbyPlacesAndReturnsThePickedOne() {
        awaitHeader("深圳市华强北");
        // The header stands for the pinned point itself: here, where the device is.
        assertEquals(22.54, confirm().getDoubleExtra("pick_lat", 0), 1e-4);
        // Row 2 holds 市民中心, and the returned extras carry its own address line, coordinates and
        // city.
        tapRow((EasyRecyclerView) mScreen.findViewById(R.id.poi_easy_recycle_view), 2);
        Intent result = confirm();
        assertEquals("深圳市市民中心", result.getStringExtra("pick_address"));
        assertEquals(22.543, result.getDoubleExtra("pick_lat", 0), 1e-4);
        assertEquals(114.059, result.getDoubleExtra("pick_lng", 0), 1e-4);
        assertEquals("深圳市", result.getStringExtra("pick_city"));
    }

    @Test
    public void draggingToAnUnsupportedCityIsRefusedAndSearchingMovesThePick() {
        awaitHeader("深圳市华强北");
        // The new answers are set before the drag, so the lookup for the dragged-to point returns
        // 成都市.
        places(place("春熙路", "成都市", 30.657, 104.08));
        View map = mScreen.findViewById(R.id.bmapView);
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // DOWN, MOVE and UP at (100,100), (160,140) and (220,180) form a drag that moves the
            // pin and triggers a fresh lookup.
            map.dispatchTouchEvent(MotionEvent.obtain(0, 0, actions[i], 100 + 60 * i, 100 + 40 * i, 0));
        }
        awaitHeader("成都市春熙路");
        // Confirming a city outside support_city sets no RESULT_OK and opens a dialog whose title
        // is the unsupported-city reminder.
        assertNull(confirm());
        assertEquals(mScreen.getString(R.string.unsupport_city_remind), dialogText(R.id.tv_dialog_title));

        places(place("东门步行街", "深圳市", 22.548, 114.12));
        MenuItem search = ReflectionHelpers.getField(mScreen, "mSearchMenu");
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("东门", false);
        // With search expanded, the action button is tapped to run the query for 东门, and its
        // return value is ignored; row 0 of the search list then moves the pin.
        confirm();
        tapRow((EasyRecyclerView) mScreen.findViewById(R.id.search_easy_recycle_view), 0);
        awaitHeader("深圳市东门步行街");
        // The pick now follows the searched place, 22.548.
        assertEquals(22.548, confirm().getDoubleExtra("pick_lat", 0), 1e-4);
    }

    @Test
    public void withoutAnAddressForThePinConfirmStaysOff() {
        // Reopening with no answers replaces the screen from setUp, and every lookup now finds
        // nothing.
        open();
        TextView action = ReflectionHelpers.getField(mScreen, "mTvAction");
        String noResult = mScreen.getString(R.string.dispute_map_no_result);
        TestServer.waitFor(() -> MoneyViews.withText(mScreen.findViewById(R.id.poi_easy_recycle_view), noResult) != null);
        // With no address for the pin, the action stays disabled.
        assertFalse(action.isEnabled());

        MenuItem search = ReflectionHelpers.getField(mScreen, "mSearchMenu");
        search.expandActionView();
        // Expanding and then collapsing search must not enable the action while the pin still has
        // no address.
        search.collapseActionView();
        assertFalse(action.isEnabled());
    }
}
