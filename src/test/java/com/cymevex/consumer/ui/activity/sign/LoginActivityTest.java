/*
 * Tests of login, sign-up and password management against a restarted test server. Each test
 * starts logged out, with TestServer.PHONE saved as the last account, and with butterknife's click
 * debounce gate open. login builds a fresh LoginActivity, waits for the saved account to fill in,
 * taps login and waits for either finishing or a toast. The tests then check the next started
 * screen, the session's user and the toasts. The last test changes the password and logs in with
 * the old and new ones.
 */
package com.cymevex.consumer.ui.activity.sign;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.cymevex.consumer.App;
import com.cymevex.consumer.R;
import com.cymevex.consumer.TestServer;
import com.cymevex.consumer.helper.PreferenceManager;
import com.cymevex.consumer.helper.SessionManager;
import com.cymevex.consumer.ui.activity.MainActivity;
import com.cymevex.consumer.ui.activity.uc.ChangePayWordActivity;
import com.cymevex.consumer.ui.activity.uc.ManagerPasswdActivity;
import com.cymevex.consumer.ui.activity.uc.SetPayWordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Login (the launcher), sign-up, and the passwords, which end in logging in again.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * The app's own session singleton, so logging in through the screens shows up here.
     */
    private final SessionManager mSession = SessionManager.getInstance(App.getContext());

    @Before
    public void setUp() {
        TestServer.restart();
        // Starts every test logged out, even after a previous test logged in.
        mSession.logout();
        // The login screen fills the account field from this saved value.
        PreferenceManager.getInstance(App.getContext()).saveLastAcc(TestServer.PHONE);
        // Butterknife keeps one static gate for all debounced clicks and shuts it on each click
        // until a posted runnable reopens it. This reopens it in case an earlier test left it
        // shut.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    private static LoginActivity login(String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText account = activity.findViewById(R.id.edt_account);
        // The account field is filled asynchronously, so typing the password before it is filled
        // could race with it.
        TestServer.waitFor(() -> account.length() > 0);
        type(activity, R.id.edt_passwd, password);
        // Clears old toasts so that a leftover one cannot end the wait below early.
        ShadowToast.reset();
        click(activity, R.id.btn_login);
        // Ends on either outcome: success finishes the activity, refusal shows a toast. The caller
        // tells which one happened.
        TestServer.waitFor(() -> activity.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        return activity;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Running the main looper first lets butterknife's posted runnable reopen the debounce gate,
     * so this click is not dropped as a repeat of the last one.
     */
    private static void click(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    /**
     * Consumes the started intent, so each call returns the next one in order.
     */
    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theLastAccountLogsInToTheMainScreen() {
        LoginActivity activity = login(TestServer.PASSWORD);

        assertEquals(TestServer.PHONE, ((TextView) activity.findViewById(R.id.edt_account)).getText().toString());
        assertEquals(MainActivity.class.getName(), next(activity));
        // The nickname comes from the server's profile stored in the session after login.
        assertEquals("测试用户", mSession.getUserBean().getNick_name());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        LoginActivity activity = login("111111");

        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // After a refused login the button is enabled again so the user can retry.
        assertTrue(activity.findViewById(R.id.btn_login).isEnabled());
    }

    @Test
    public void forgotPasswordTakesTheTypedPhoneAndSignUpCreatesAnAccount() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edt_account, "13900139000");
        click(login, R.id.tv_forget_passwd);
        // The phone typed on the login screen is passed to the verify screen as the "phone" extra.
        Intent verify = shadowOf(login).getNextStartedActivity();
        assertEquals(VerifyCodeActivity.class.getName(), verify.getComponent().getClassName());
        assertEquals("13900139000", verify.getStringExtra("phone"));
        click(login, R.id.tv_sign_up);
        assertEquals(SignUpActivity.class.getName(), next(login));

        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        type(signUp, R.id.edt_phone, "13700137000");
        click(signUp, R.id.btn_get_code);
        // The get-code button is disabled right after the tap.
        assertFalse(signUp.findViewById(R.id.btn_get_code).isEnabled());
        type(signUp, R.id.edt_verify_code, "1234");
        type(signUp, R.id.edt_passwd, "abc123");
        // The referral phone is the existing test account's number.
        type(signUp, R.id.edt_ref_phone, TestServer.PHONE);
        click(signUp, R.id.btn_sign_up);
        TestServer.waitFor(signUp::isFinishing);
        assertEquals(MainActivity.class.getName(), next(signUp));
        assertEquals(Activity.RESULT_OK, shadowOf(signUp).getResultCode());
        // Signing up also logs in: the session now holds the new number.
        assertEquals("13700137000", mSession.getUserBean().getMobile_no());

        // the new account has no cash password yet
        ManagerPasswdActivity manager = Robolectric.buildActivity(ManagerPasswdActivity.class).setup().get();
        click(manager, R.id.tv_pay_passwd);
        // Without a cash password, the manager sends the user to set one, not change one.
        assertEquals(SetPayWordActivity.class.getName(), next(manager));
    }

    @Test
    public void aChangedLoginPasswordEndsTheSessionAndLogsIn() {
        TestServer.login();
        ManagerPasswdActivity manager = Robolectric.buildActivity(ManagerPasswdActivity.class).setup().get();
        // The existing test account already has a cash password, so the label offers to change it.
        assertEquals("修改支付密码", ((TextView) manager.findViewById(R.id.tv_pay_passwd)).getText().toString());
        click(manager, R.id.tv_pay_passwd);
        assertEquals(ChangePayWordActivity.class.getName(), next(manager));
        click(manager, R.id.tv_change_passwd);
        assertEquals(ChangePasswdActivity.class.getName(), next(manager));

        ChangePasswdActivity change = Robolectric.buildActivity(ChangePasswdActivity.class).setup().get();
        type(change, R.id.edt_original_passwd, TestServer.PASSWORD);
        type(change, R.id.edt_passwd, "abc1234");
        type(change, R.id.edt_again_passwd, "abc1234");
        click(change, R.id.btn_submit);
        TestServer.waitFor(change::isFinishing);
        Intent login = shadowOf(change).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is started with a new and cleared task, so no earlier screen stays on
        // the back stack.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertNull(mSession.getToken());

        // The old password is refused and the new one logs in. The first call leaves a toast,
        // which the second call's reset clears.
        assertFalse(login(TestServer.PASSWORD).isFinishing());
        assertTrue(login("abc1234").isFinishing());
    }
}
