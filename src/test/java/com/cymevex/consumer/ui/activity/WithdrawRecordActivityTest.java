/*
 * Checks that the withdrawal records screen lists withdrawals newest first and leaves out other
 * balance records. One WeChat withdrawal of 50 is made through the model first. Then the screen is
 * opened, and the test waits for its rows and compares their positions.
 */
package com.cymevex.consumer.ui.activity;

import static com.cymevex.consumer.ui.activity.MoneyViews.*;
import static org.junit.Assert.*;

import android.view.View;

import com.cymevex.consumer.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WithdrawRecordActivityTest {

    @Test
    public void listsOnlyWithdrawalsNewestFirst() {
        // A restarted server gives known data; the Alipay withdrawal and the compensation credit
        // are already there, since only the WeChat one is made here.
        TestServer.restart();
        TestServer.login();
        // The runnable is empty; cashOut itself blocks until the withdrawal is confirmed, so the
        // list loaded below includes it.
        cashOut(50, () -> { });
        WithdrawRecordActivity activity = Robolectric.buildActivity(WithdrawRecordActivity.class).setup().get();
        // The list loads asynchronously, so each row is waited for.
        View newest = waitForText(activity, "提现到微信");
        View older = waitForText(activity, "提现到支付宝");
        // The 50 made above is shown as "-50".
        assertNotNull(withText(activity.getWindow().getDecorView(), "-50"));
        assertNotNull(withText(activity.getWindow().getDecorView(), "订单号：100002"));
        // getLocationInWindow fills [x, y]; a smaller y means the row is higher on screen, so the
        // WeChat withdrawal must be above the Alipay one.
        int[] a = new int[2], b = new int[2];
        newest.getLocationInWindow(a);
        older.getLocationInWindow(b);
        assertTrue(a[1] < b[1]);
        // Credits (compensation, rewards) are balance records, not withdrawals.
        assertNull(withText(activity.getWindow().getDecorView(), "纠纷补偿金"));
    }
}
