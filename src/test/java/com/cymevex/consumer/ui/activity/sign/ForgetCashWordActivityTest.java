/*
 * Tests the forgotten cash password flow through ForgetCashWordActivity and SetCashWordActivity,
 * logged in on a restarted server. The first screen's phone comes from the session. A code of
 * "1234" gets a token, and the first screen starts the set screen for a result. Each screen is
 * built separately from the captured intent, and the result is handed back by hand. The second
 * test starts the set screen with a token of "stale" and checks refusals made before any server
 * call.
 */
package com.cymevex.consumer.ui.activity.sign;

import android.app.Activity;
import android.content.Intent;

import com.cymevex.consumer.R;
import com.cymevex.consumer.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static com.cymevex.consumer.ui.activity.ProfileViews.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Forgotten cash password: the session's phone and an SMS code give a token, which sets a new
 * six-digit cash password.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgetCashWordActivityTest {

    @Before
    public void setUp() {
        TestServer.restart();
        TestServer.login();
    }

    /**
     * Fills both fields and taps submit through ProfileViews.tap, which opens butterknife's
     * debounce gate first, so repeated submits in one test are not swallowed.
     */
    private static void submit(Activity activity, String passwd, String again) {
        type(activity, R.id.edt_passwd, passwd);
        type(activity, R.id.edt_again_passwd, again);
        tap(activity, R.id.btn_submit);
    }

    @Test
    public void resetsCashPassword() {
        ForgetCashWordActivity verify = Robolectric.buildActivity(ForgetCashWordActivity.class).setup().get();
        // The phone comes from the logged-in session and the field is disabled, so it cannot be
        // changed.
        assertEquals(TestServer.PHONE, verify.mEdtPhone.getText().toString());
        assertFalse(verify.mEdtPhone.isEnabled());
        ShadowActivity shadow = shadowOf(verify);
        type(verify, R.id.edt_verify_code, "1234");
        tap(verify, R.id.btn_next);
        // Checking the code is a server call, so the test waits until the next screen has been
        // started for a result.
        TestServer.waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        Intent next = shadow.getNextStartedActivityForResult().intent;
        assertEquals(SetCashWordActivity.class.getName(), next.getComponent().getClassName());

        // Built from the captured intent, so the set screen gets the token the first screen put
        // there.
        SetCashWordActivity set = Robolectric.buildActivity(SetCashWordActivity.class, next).setup().get();
        submit(set, "246810", "246810");
        TestServer.waitFor(set::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
        // Robolectric does not deliver the result itself; passing it back must make the first
        // screen finish.
        shadow.receiveResult(next, Activity.RESULT_OK, null);
        assertTrue(verify.isFinishing());
    }

    @Test
    public void refusesBadCashPasswords() {
        // Both refusals below come before the token is used, so any token value works here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetCashWordActivity.class)
                .putExtra("token", "stale");
        SetCashWordActivity set = Robolectric.buildActivity(SetCashWordActivity.class, intent).setup().get();
        // Five digits are refused because the cash password must be exactly six digits.
        submit(set, "12345", "12345");
        assertEquals("支付密码为6位数字", toast());
        // Six digits that differ between the two fields are refused as a mismatch.
        submit(set, "123456", "654321");
        assertEquals("两次输入的密码不一致", toast());
    }
}
