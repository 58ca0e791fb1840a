/*
 * Each test restarts the server. The first registers a fresh account, whose session has no cash
 * password, and sets one. The second logs in the seeded user, who already has one, and walks
 * through the refusals. The submit helper types both fields and taps, and the tests then wait for
 * the screen to finish or read the toast.
 */
package com.cymevex.consumer.ui.activity.uc;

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

import static com.cymevex.consumer.ui.activity.ProfileViews.*;
import static org.junit.Assert.*;

/**
 * Setting the first cash password: six digits twice; afterwards the session knows there is one.
 */
@RunWith(RobolectricTestRunner.class)
public class SetPayWordActivityTest {

    @Before
    public void setUp() {
        // Login is left to each test because the first one needs a freshly registered account
        // instead of the seeded user.
        TestServer.restart();
    }

    private void submit(SetPayWordActivity activity, String passwd, String again) {
        type(activity, R.id.edt_passwd, passwd);
        type(activity, R.id.edt_again_passwd, again);
        tap(activity, R.id.btn_submit);
    }

    @Test
    public void setsCashPassword() {
        // A new account has no cash password.
        assertEquals("ok", call(s -> new UserModelImp().register("13900139000", "abc123", "1234", null, s)));
        // hasPayWord being false right after registration is the precondition that makes the later
        // true meaningful.
        SessionManager session = SessionManager.getInstance(RuntimeEnvironment.getApplication());
        assertFalse(session.hasPayWord());
        SetPayWordActivity activity = Robolectric.buildActivity(SetPayWordActivity.class).setup().get();

        // After the server accepts, the screen finishes and the same session instance reports a
        // password without being fetched again.
        submit(activity, "135790", "135790");
        TestServer.waitFor(activity::isFinishing);
        assertTrue(session.hasPayWord());
    }

    @Test
    public void refusesBadInputAndASecondPassword() {
        TestServer.login();
        SetPayWordActivity activity = Robolectric.buildActivity(SetPayWordActivity.class).setup().get();

        // Length and mismatch errors are toasted at once, before any request, so no wait is
        // needed.
        submit(activity, "12345", "12345");
        assertEquals("支付密码为6位数字", toast());
        submit(activity, "123456", "123457");
        assertEquals("两次输入的密码不一致", toast());

        submit(activity, "123456", "123456");
        // The seeded user already has a cash password, so the server refuses and the screen stays
        // open with the button enabled.
        TestServer.waitFor(() -> "已设置支付密码".equals(toast()));
        assertTrue(activity.mBtnSubmit.isEnabled());
        assertFalse(activity.isFinishing());
    }
}
