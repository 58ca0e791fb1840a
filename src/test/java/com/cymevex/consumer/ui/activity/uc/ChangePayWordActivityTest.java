/*
 * Each test starts from a fresh server, a logged-in seeded user and a newly built screen. The
 * submit helper fills the original, new and repeated fields in order and then taps submit. A test
 * then either waits for the screen to finish or reads the toast.
 */
package com.cymevex.consumer.ui.activity.uc;

import com.cymevex.consumer.R;
import com.cymevex.consumer.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.cymevex.consumer.ui.activity.ProfileViews.*;
import static org.junit.Assert.*;

/**
 * Changing the cash password: the original goes to the server first, then the new one.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePayWordActivityTest {
    private ChangePayWordActivity mActivity;

    @Before
    public void setUp() {
        TestServer.restart();
        TestServer.login();
        mActivity = Robolectric.buildActivity(ChangePayWordActivity.class).setup().get();
    }

    private void submit(String original, String passwd, String again) {
        type(mActivity, R.id.edt_original_passwd, original);
        type(mActivity, R.id.edt_passwd, passwd);
        type(mActivity, R.id.edt_again_passwd, again);
        tap(mActivity, R.id.btn_submit);
    }

    @Test
    public void changesCashPassword() {
        submit(TestServer.CASH_PASSWORD, "111111", "111111");
        TestServer.waitFor(mActivity::isFinishing);
    }

    @Test
    public void refusesWrongOriginal() {
        submit("000000", "111111", "111111");
        // A wrong original is known only after the server answers, hence the wait; the button must
        // be enabled again so the user can retry.
        TestServer.waitFor(() -> "原支付密码错误".equals(toast()));
        assertTrue(mActivity.mBtnSubmit.isEnabled());

        submit(TestServer.CASH_PASSWORD, "11111", "11111");
        // A five-digit password is refused locally, so the toast is already set when the tap
        // returns and no wait is needed.
        assertEquals("支付密码为6位数字", toast());
    }
}
