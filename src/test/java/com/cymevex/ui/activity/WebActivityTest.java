/*
 * Checks that WebActivity, opened through its openPage helper, loads the given URL into its web
 * view and shows the given title in its action bar.
 */
package com.cymevex.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.cymevex.consumer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    private WebActivity open(String url, String title) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        WebActivity.openPage(caller, url, title);
        // Robolectric records started intents instead of launching them, so the intent openPage
        // built is read back from the caller's shadow and used to create WebActivity with the same
        // extras the app would pass.
        Intent page = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(WebActivity.class, page).setup().get();
    }

    @Test
    public void showsThePageUnderTheGivenTitle() {
        WebActivity screen = open("http://127.0.0.1/news/1.html", "路线");
        WebView web = (WebView) screen.findViewById(R.id.web_view);
        assertEquals("http://127.0.0.1/news/1.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("路线", screen.getSupportActionBar().getTitle());
    }
}
