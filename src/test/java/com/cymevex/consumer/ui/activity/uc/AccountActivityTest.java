/*
 * Drives the account screen against a restarted test server with a logged-in user. It waits for
 * the seeded balance and a compensation record to render, then checks that the record link and the
 * WeChat withdraw button start the right screens, with the balance passed as the withdrawal
 * ceiling. Finally it feeds back a RESULT_OK and waits for the reloaded balance and the new
 * record.
 */
package com.cymevex.consumer.ui.activity.uc;

import static com.cymevex.consumer.ui.activity.MoneyViews.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.cymevex.consumer.R;
import com.cymevex.consumer.TestServer;
import com.cymevex.consumer.ui.activity.WithdrawRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {

    @Test
    public void showsBalanceStartsWithdrawalsAndReloadsAfterOne() {
        TestServer.restart();
        TestServer.login();
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // The balance and records arrive asynchronously, so they are awaited before the
        // synchronous withText check on the seeded deduction.
        waitForText(activity, "500");
        waitForText(activity, "纠纷补偿金");
        assertNotNull(withText(activity.getWindow().getDecorView(), "-800"));

        click(activity.findViewById(R.id.tv_withdraw_record));
        assertEquals(WithdrawRecordActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        click(activity.findViewById(R.id.tv_withdraw_wechat));
        // The withdrawal screen is started for a result, so it is taken from the for-result queue
        // rather than the plain queue used for the record screen.
        ShadowActivity.IntentForResult wechat = shadow.getNextStartedActivityForResult();
        assertEquals(WithdrawalActivity.WECHAT, wechat.intent.getStringExtra("mode"));
        // The seeded balance 500 is passed as the float extra max, and the delta 0 demands an
        // exact match.
        assertEquals(500f, wechat.intent.getFloatExtra("max", 0), 0);

        // The withdrawal screen cashes out 120 and reports RESULT_OK: balance and records reload.
        cashOut(120, () -> shadow.receiveResult(wechat.intent, Activity.RESULT_OK, null));
        // 500 minus the cashed-out 120 leaves 380, which appears only after the screen refetches.
        waitForText(activity, "380");
        assertNotNull(waitForText(activity, "-120"));
    }
}
