/*
 * Exercises the city picker against the stub server, opened for a result as the home screen opens
 * it. setUp clears the stored supported cities and sets a current city, so each test starts
 * without a saved list and can see whether the choice changed. The tests cover picking a supported
 * city and picking from the letter-grouped list. They also cover refusing an unsupported located
 * city, locating again after a failed fix, and the error view when the supported cities can't be
 * fetched.
 */
package com.cymevex.consumer.ui.activity;

import static com.cymevex.consumer.ui.activity.MoneyViews.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.cymevex.consumer.App;
import com.cymevex.consumer.R;
import com.cymevex.consumer.TestServer;
import com.cymevex.consumer.helper.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CityActivityTest {
    private PreferenceManager mPrefs;

    @Before
    public void setUp() {
        TestServer.restart();
        mPrefs = PreferenceManager.getInstance(RuntimeEnvironment.getApplication());
        // Null clears the stored supported cities, so nothing saved by an earlier test is reused.
        mPrefs.saveSupportCity(null);
        mPrefs.saveCurrentCity("深圳");
    }

    /** Opened as the home screen does, for a result. */
    private static CityActivity open() {
        // A plain host activity starts the picker through CityActivity.pick with request code 1.
        // The picker is then built from the intent the host started, as a real launch would be.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CityActivity.pick(host, 1);
        return Robolectric.buildActivity(CityActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @Test
    public void fetchesSupportedCitiesAndPicksOne() {
        App.setLocationCity("广州市");
        CityActivity activity = open();
        click(waitForText(activity, "北京"));
        // Picking a supported city must also have saved the fetched supported cities.
        assertNotNull(mPrefs.getSupportCity());
        assertEquals("北京", mPrefs.getCurrentCity());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void listsTheStoredCitiesByLetterAndPicksOne() {
        TestServer.login();
        ExpandableListView list = open().mExpandableListView;
        TestServer.waitFor(() -> list.getExpandableListAdapter() != null);
        ExpandableListAdapter cities = list.getExpandableListAdapter();
        int count = 0;
        for (int group = 0; group < cities.getGroupCount(); group++) {
            // count runs over every child of every group, not only the clicked one, so the total
            // checks the whole list: five cities.
            for (int child = 0; child < cities.getChildrenCount(group); child++, count++) {
                TextView name = cities.getChildView(group, child, false, null, list).findViewById(R.id.tv_city_name);
                if ("杭州".equals(name.getText().toString())) {
                    // A child has a flat list position only while its group is expanded, so the
                    // group is expanded before its packed position is turned into the flat one
                    // performItemClick needs.
                    list.expandGroup(group);
                    list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
                }
            }
        }
        assertEquals(5, count);
        assertEquals("杭州", mPrefs.getCurrentCity());
    }

    @Test
    public void refusesAnUnsupportedCityAndLocatesAgainAfterAFailure() {
        App.setLocationCity("成都");
        CityActivity activity = open();
        waitForText(activity, "北京");
        // The located city is listed but not supported: tapping it shows a toast, keeps the screen
        // open and leaves the stored city as setUp set it.
        click(waitForText(activity, "成都"));
        assertEquals(activity.getString(R.string.unsupport_city), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals("深圳", mPrefs.getCurrentCity());

        // No located city: the chip says so, and a tap locates again (this device has no fix).
        App.setLocationCity(null);
        final String failed = activity.getString(R.string.location_failed);
        TextView chip = waitForText(open(), failed);
        chip.performClick();
        // The tap switches the chip to the locating text at once; with no located city the attempt
        // fails, and the wait below sees the chip go back to the failed text.
        assertEquals(activity.getString(R.string.locating), chip.getText().toString());
        TestServer.waitFor(() -> failed.equals(chip.getText().toString()));

        // Without the server the supported cities can't be had, and the screen says so.
        mPrefs.saveSupportCity(null);
        TestServer.offline();
        CityActivity offline = open();
        TestServer.waitFor(() -> offline.mErrorView.getVisibility() == View.VISIBLE);
        // Points the app back at a live server after the offline check.
        TestServer.restart();
    }
}
