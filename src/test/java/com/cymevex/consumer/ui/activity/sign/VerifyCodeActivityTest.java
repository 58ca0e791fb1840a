/*
 * Tests the forgotten login password flow while logged out: VerifyCodeActivity checks the phone
 * and SMS code and gets a token, then starts SetPasswdActivity for a result with it. After the
 * reset, UserModelImp logins through ProfileViews.call check that the server takes the new
 * password and refuses the old one. The other tests check refusals made on the device, then the
 * server's refusal of an unknown number and of a token of "stale".
 */
package com.cymevex.consumer.ui.activity.sign;

import android.app.Activity;
import android.content.Intent;

import com.cymevex.consumer.R;
import com.cymevex.consumer.TestServer;
import com.cymevex.consumer.helper.SessionManager;
import com.cymevex.consumer.model.imp.UserModelImp;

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
 * Forgotten login password: phone and SMS code give a token, the token sets a new password, and
 * the new password logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyCodeActivityTest {

    @Before
    public void setUp() {
        TestServer.restart();
        // The login password is reset without a session, so the user is logged out first.
        SessionManager.getInstance(RuntimeEnvironment.getApplication()).logout();
    }

    /**
     * Starts the verify screen with TestServer.PHONE passed in as the "phone" extra.
     */
    private static VerifyCodeActivity verify() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifyCodeActivity.class)
                .putExtra("phone", TestServer.PHONE);
        return Robolectric.buildActivity(VerifyCodeActivity.class, intent).setup().get();
    }

    private static void submit(Activity activity, String passwd, String again) {
        type(activity, R.id.edt_passwd, passwd);
        type(activity, R.id.edt_again_passwd, again);
        tap(activity, R.id.btn_submit);
    }

    @Test
    public void resetsLoginPassword() {
        VerifyCodeActivity verify = verify();
        ShadowActivity shadow = shadowOf(verify);
        type(verify, R.id.edt_verify_code, "1234");
        tap(verify, R.id.btn_next);
        // The code is checked by the server, so the test waits for the set screen to be started
        // for a result.
        TestServer.waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        Intent next = shadow.getNextStartedActivityForResult().intent;
        assertEquals(SetPasswdActivity.class.getName(), next.getComponent().getClassName());

        // Built from the captured intent, so it carries the token from the verify step.
        SetPasswdActivity set = Robolectric.buildActivity(SetPasswdActivity.class, next).setup().get();
        submit(set, "newpass1", "newpass1");
        TestServer.waitFor(set::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
        // Results are not delivered by Robolectric here; handing back OK must finish the verify
        // screen.
        shadow.receiveResult(next, Activity.RESULT_OK, null);
        assertTrue(verify.isFinishing());

        UserModelImp model = new UserModelImp();
        // Model logins read the server state directly: the old password is now refused with the
        // server's message and the new one succeeds.
        assertEquals("手机号或密码错误", call(s -> model.login(TestServer.PHONE, TestServer.PASSWORD, s)));
        assertEquals("ok", call(s -> model.login(TestServer.PHONE, "newpass1", s)));
    }

    @Test
    public void refusesBadPhoneCodeAndUnknownNumber() {
        VerifyCodeActivity verify = verify();
        // Ten digits are refused as a bad phone number, with no server call, so the toast is read
        // at once.
        type(verify, R.id.edt_phone, "1380013800");
        tap(verify, R.id.btn_next);
        assertEquals("请输入正确的手机号", toast());

        type(verify, R.id.edt_phone, TestServer.PHONE);
        // A three-digit code is refused because the code must have four digits.
        type(verify, R.id.edt_verify_code, "123");
        tap(verify, R.id.btn_next);
        assertEquals("验证码为4位", toast());
        // Neither refusal started the next screen.
        assertNull(shadowOf(verify).getNextStartedActivityForResult());

        // A well-formed but unregistered number passes the local checks and is refused by the
        // server, so the toast is waited for.
        type(verify, R.id.edt_phone, "13900000000");
        type(verify, R.id.edt_verify_code, "1234");
        tap(verify, R.id.btn_next);
        TestServer.waitFor(() -> "该手机号未注册".equals(toast()));
        // After the server refuses, the next button is enabled again.
        assertTrue(verify.mTvNext.isEnabled());
    }

    @Test
    public void refusesBadPasswordsAndToken() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetPasswdActivity.class)
                .putExtra("token", "stale");
        SetPasswdActivity set = Robolectric.buildActivity(SetPasswdActivity.class, intent).setup().get();
        // Five characters is below the six-character minimum.
        submit(set, "12345", "12345");
        assertEquals("密码长度为6到12位", toast());
        // Thirteen characters is above the twelve-character maximum.
        submit(set, "1234567890123", "1234567890123");
        assertEquals("密码长度为6到12位", toast());
        // Equal length but one differing character is refused as a mismatch.
        submit(set, "abcdef", "abcdeg");
        assertEquals("两次输入的密码不一致", toast());

        // Valid passwords reach the server, which refuses the "stale" token. The screen stays open
        // with submit enabled again.
        submit(set, "abcdef", "abcdef");
        TestServer.waitFor(() -> "重置凭证无效或已过期".equals(toast()));
        assertTrue(set.mBtnSubmit.isEnabled());
        assertFalse(set.isFinishing());
    }
}
