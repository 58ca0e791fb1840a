/*
 * Loads the quota screen for a logged-in user, waits for the seeded quota and then follows its two
 * links. The raise link's intent builds the reminder screen only to check that it starts. The
 * detail link's intent builds the record screen, whose list is awaited and checked for a reward, a
 * deduction and an order number.
 */
package com.cymevex.consumer.ui.activity.uc;

import static com.cymevex.consumer.ui.activity.MoneyViews.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cymevex.consumer.R;
import com.cymevex.consumer.TestServer;
import com.cymevex.consumer.ui.activity.QuotaRemindActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuotaActivityTest {

    @Test
    public void showsQuotaRaiseInfoAndRecords() {
        TestServer.restart();
        TestServer.login();
        QuotaActivity activity = Robolectric.buildActivity(QuotaActivity.class).setup().get();
        // The quota arrives asynchronously, so it is awaited before the synchronous withText check
        // on the amount.
        waitForText(activity, "2000");
        assertNotNull(withText(activity.getWindow().getDecorView(), "￥1500"));

        click(activity.findViewById(R.id.tv_raise_credit));
        Intent remind = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuotaRemindActivity.class.getName(), remind.getComponent().getClassName());
        // Building the reminder screen from the captured intent only checks that it starts without
        // throwing; nothing on it is asserted.
        Robolectric.buildActivity(QuotaRemindActivity.class, remind).setup();

        click(activity.findViewById(R.id.tv_money_detail));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        QuotaRecordActivity records = Robolectric.buildActivity(QuotaRecordActivity.class, detail).setup().get();
        // The record screen loads on its own, and once the first row's text shows, the other rows
        // are checked without waiting.
        waitForText(records, "签到奖励");
        assertNotNull(withText(records.getWindow().getDecorView(), "+100"));
        assertNotNull(withText(records.getWindow().getDecorView(), "-500"));
        assertNotNull(withText(records.getWindow().getDecorView(), "订单号：200001"));
    }
}
