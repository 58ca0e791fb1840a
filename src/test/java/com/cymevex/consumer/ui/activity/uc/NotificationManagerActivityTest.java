/*
 * Seeds the sound and vibration preferences before the screen is built, so the toggles' starting
 * state can be read from their private mOn field. Each click is then checked twice: in the stored
 * preference, and in the notification defaults of JPush's default builder.
 */
package com.cymevex.consumer.ui.activity.uc;

import android.app.Notification;

import com.cymevex.consumer.helper.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.*;

/**
 * Notification settings: the toggles start from the stored values; each tap saves its value and
 * rebuilds the push notification style from both.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationManagerActivityTest {

    @Test
    public void togglesSaveAndRebuildTheStyle() {
        PreferenceManager prefs = PreferenceManager.getInstance(RuntimeEnvironment.getApplication());
        prefs.setPlaySound(false);
        prefs.setVibration(true);
        NotificationManagerActivity activity = Robolectric.buildActivity(NotificationManagerActivity.class).setup().get();
        // mOn is read reflectively to see the state each toggle was started with: sound off,
        // vibration on.
        assertFalse((Boolean) ReflectionHelpers.getField(activity.mTbSound, "mOn"));
        assertTrue((Boolean) ReflectionHelpers.getField(activity.mTbVibration, "mOn"));

        activity.mTbSound.performClick();
        assertTrue(prefs.isPlaySound());
        // With sound now on and vibration still on, the mask holds all three flags; lights are
        // present in both expected masks.
        assertEquals(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE,
                JPushInterface.getDefaultPushNotificationBuilder().notificationDefaults);

        activity.mTbVibration.performClick();
        assertFalse(prefs.isVibration());
        // Turning vibration off drops only DEFAULT_VIBRATE while sound stays on from the earlier
        // tap, so the style is rebuilt from both stored values.
        assertEquals(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND,
                JPushInterface.getDefaultPushNotificationBuilder().notificationDefaults);
    }
}
