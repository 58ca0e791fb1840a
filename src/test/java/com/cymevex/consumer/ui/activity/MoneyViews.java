/*
 * Helpers for the withdrawal tests: they find shown text in a view tree, wait for it, tap views
 * and dialogs, and make a real withdrawal through the account model. withText walks the views
 * depth first, and waitForText polls it through TestServer.waitFor until the text appears. click
 * and typeIntoDialog run the main looper after each tap, so handlers posted by the tap have run
 * before the test goes on. cashOut blocks until the server's answer has arrived and done has run.
 */
package com.cymevex.consumer.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cymevex.consumer.R;
import com.cymevex.consumer.TestServer;
import com.cymevex.consumer.model.imp.AccountModelImp;

import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicBoolean;

import rx.Subscriber;

/** What a user sees and does on the money screens. */
public final class MoneyViews {
    private MoneyViews() {
    }

    /** The first shown view under root whose text is exactly text, or null. */
    public static TextView withText(View root, String text) {
        // A hidden or gone view ends the search for its whole subtree, so text inside a hidden
        // container is never matched.
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        // Children are searched in index order and each child's subtree is searched fully before
        // the next child. So "first" means the first match in depth-first order, not the one
        // highest on screen.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Polls until the text is shown, then searches once more and returns that view. The second
     * search can only return null if the text disappears in between.
     */
    public static TextView waitForText(final Activity activity, final String text) {
        TestServer.waitFor(() -> withText(activity.getWindow().getDecorView(), text) != null);
        return withText(activity.getWindow().getDecorView(), text);
    }

    /** Taps a view; butterknife's debounce lets the next tap through once the looper has run. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into the edit field of the last dialog and taps its positive button. */
    public static void typeIntoDialog(String text) {
        // Only the most recently shown dialog is used, so the dialog with the edit field must be
        // the last one opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_edit_view)).setText(text);
        click(dialog.findViewById(R.id.tv_dialog_positive));
    }

    /** Withdraws to WeChat on the server, as the withdrawal screen does; then runs done. */
    public static void cashOut(float amount, final Runnable done) {
        // Set only in onNext and read by waitFor, so the call returns only after the server's
        // answer has been delivered.
        final AtomicBoolean ok = new AtomicBoolean();
        // The password comes from TestServer and the channel is sent as a JSON string. onCompleted
        // and onError record nothing, so only a delivered value ends the wait.
        new AccountModelImp().cashOut(TestServer.CASH_PASSWORD, amount, "{\"channel\":\"wechat\"}", new Subscriber() {
            @Override public void onCompleted() { }
            @Override public void onError(Throwable e) { }
            @Override public void onNext(Object o) {
                // done runs before the flag is set, so it has finished by the time cashOut
                // returns.
                done.run();
                ok.set(true);
            }
        });
        TestServer.waitFor(ok::get);
    }
}
