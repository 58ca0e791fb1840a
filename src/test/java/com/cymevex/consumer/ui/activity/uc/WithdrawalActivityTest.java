/*
 * Opens withdrawals the way the account screen does: a plain host activity calls
 * WithdrawalActivity.request with the mode and a 500 ceiling, and the captured intent builds the
 * screen. setUp clears the remembered account and name for both channels, so each test starts
 * empty. The helpers type the account and name through dialogs, the amount into its field and,
 * when a password dialog appears, the cash password into the grid. The tests check the finish and
 * result screen, local refusals, the server's wrong-password message and per-channel memory.
 */
package com.cymevex.consumer.ui.activity.uc;

import static com.cymevex.consumer.ui.activity.MoneyViews.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.cymevex.consumer.R;
import com.cymevex.consumer.TestServer;
import com.cymevex.consumer.helper.PreferenceManager;
import com.cymevex.consumer.ui.activity.WithdrawResultActivity;
import com.cymevex.widget.gridpasswordview.GridPasswordView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WithdrawalActivityTest {

    @Before
    public void setUp() {
        TestServer.restart();
        TestServer.login();
        PreferenceManager prefs = PreferenceManager.getInstance(RuntimeEnvironment.getApplication());
        for (String mode : new String[]{WithdrawalActivity.ALIPAY, WithdrawalActivity.WECHAT}) {
            // Both modes are blanked because the last-used account and name persist in preferences
            // from one test to the next.
            prefs.setLastWithdraw(mode, "");
            prefs.setLastWithdrawName(mode, "");
        }
    }

    /** Opened as the account screen does (seeded balance 500); account and name typed in if given. */
    private static WithdrawalActivity open(String mode, String account, String name) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // 500f is the seeded balance, given as the ceiling just as the account screen passes it.
        WithdrawalActivity.request(host, mode, 500f, 1);
        WithdrawalActivity activity = Robolectric.buildActivity(WithdrawalActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // With a null account nothing is typed, which lets a test see what the screen prefills
        // from preferences.
        if (account != null) {
            click(activity.findViewById(R.id.lte_withdrawal_account));
            typeIntoDialog(account);
            click(activity.findViewById(R.id.lte_withdrawal_name));
            typeIntoDialog(name);
        }
        return activity;
    }

    /** Types the amount, taps withdraw and, when asked, the cash password into its grid. */
    private static void withdraw(Activity activity, String amount, String password) {
        ((EditText) activity.findViewById(R.id.lte_withdrawal_money)).setText(amount);
        click(activity.findViewById(R.id.btn_withdrawal));
        // A null password means the test expects no password dialog, as when the amount is refused
        // before the dialog opens.
        if (password != null) {
            // The latest dialog holds the grid; setting text on its first child enters all six
            // digits at once.
            GridPasswordView grid = (GridPasswordView) ShadowDialog.getLatestDialog().findViewById(R.id.pswView);
            ((EditText) grid.getChildAt(0)).setText(password);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void cashPasswordSendsTheWithdrawalAndOpensTheResult() {
        WithdrawalActivity activity = open(WithdrawalActivity.ALIPAY, "alice@example.com", "张三");
        // The available balance shows the 500 ceiling with a currency sign and no decimals.
        assertEquals("￥500", text(activity, R.id.let_valid_money));
        withdraw(activity, "100", TestServer.CASH_PASSWORD);
        // The correct password sends the request; the screen then finishes with RESULT_OK and
        // starts the result screen.
        TestServer.waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(WithdrawResultActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusesOverBalanceRemembersAccountsPerChannelAndShowsTheServersMessage() {
        WithdrawalActivity activity = open(WithdrawalActivity.WECHAT, "wx_bob", "李四");
        // 500.01 is just over the 500 ceiling, so it is refused locally and no password dialog
        // opens. The latest dialog is still the name dialog from open, which has no pswView.
        withdraw(activity, "500.01", null);
        assertEquals(activity.getString(R.string.balance_not_enough), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.pswView));

        // "5." with its digit deleted leaves a lone dot, which is no amount.
        EditText money = activity.findViewById(R.id.lte_withdrawal_money);
        money.setText("5.");
        money.getText().delete(0, 1);
        // The lone dot is caught before any request and answered with the amount-hint toast.
        click(activity.findViewById(R.id.btn_withdrawal));
        assertEquals(activity.getString(R.string.withdrawal_money_hint), ShadowToast.getTextOfLatestToast());

        withdraw(activity, "50", "111111");
        // A wrong password is refused only by the server, so the message is awaited, and the
        // screen stays open afterwards.
        TestServer.waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        // A new screen on the same channel prefills the account and name from the failed attempt
        // above, while the other channel, cleared in setUp, stays empty.
        WithdrawalActivity again = open(WithdrawalActivity.WECHAT, null, null);
        assertEquals("wx_bob", text(again, R.id.lte_withdrawal_account));
        assertEquals("李四", text(again, R.id.lte_withdrawal_name));
        assertEquals("", text(open(WithdrawalActivity.ALIPAY, null, null), R.id.lte_withdrawal_account));
    }
}
