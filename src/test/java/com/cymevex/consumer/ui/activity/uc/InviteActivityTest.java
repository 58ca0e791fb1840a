/*
 * One test on a fresh logged-in server checks the invite code label. For each share tap it then
 * unwraps the started chooser's EXTRA_INTENT to read the subject and text the screen put into the
 * shared intent.
 */
package com.cymevex.consumer.ui.activity.uc;

import android.content.Intent;

import com.cymevex.consumer.R;
import com.cymevex.consumer.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.cymevex.consumer.ui.activity.ProfileViews.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Inviting friends: the invite code is the user's mobile number; a share button shares the app's
 * page through the ShareSDK stand-in (Android's share chooser), WeChat friends with the message as
 * its title.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteActivityTest {

    @Test
    public void showsCodeAndShares() {
        TestServer.restart();
        TestServer.login();
        InviteActivity activity = Robolectric.buildActivity(InviteActivity.class).setup().get();
        assertEquals("我的邀请码：13800138000", activity.mTvInviteCode.getText().toString());

        tap(activity, R.id.fl_sina);
        // The started activity is a chooser; the share intent itself is carried in its
        // EXTRA_INTENT.
        Intent weibo = shadowOf(activity.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.share_title), weibo.getStringExtra(Intent.EXTRA_SUBJECT));
        // Only the suffix is checked: the text must end with the page link, whatever comes before
        // it.
        assertTrue(weibo.getStringExtra(Intent.EXTRA_TEXT).endsWith(activity.getString(R.string.share_page)));

        tap(activity, R.id.fl_wechat);
        Intent wechat = shadowOf(activity.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // For WeChat friends the subject is the share message, not the share title used for the
        // first button.
        assertEquals(activity.getString(R.string.share_message), wechat.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
