/*
 * Helpers for the profile and password tests: tap and type by view id, read the latest toast, and
 * run a model call to its end. call passes its own Subscriber to a ModelCall and blocks through
 * TestServer.waitFor until the subscriber has recorded "ok" or an error message.
 */
package com.cymevex.consumer.ui.activity;

import android.app.Activity;
import android.widget.EditText;

import com.cymevex.api.ErrorUtil;
import com.cymevex.consumer.Screens;
import com.cymevex.consumer.TestServer;

import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import rx.Subscriber;

/**
 * Taps, typing and model calls for the profile and password screen tests.
 */
public final class ProfileViews {
    private ProfileViews() {
    }

    /** Taps a view by id, through Screens.tap (which opens butterknife's debounce gate first). */
    public static void tap(Activity activity, int id) {
        Screens.tap(activity.findViewById(id));
    }

    /**
     * Setting the text directly fires the field's text watchers but no key events.
     */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns the text of the most recent toast, which may be left over from an earlier step
     * unless the step shows a new one.
     */
    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The lambda must hand the given subscriber to the model method, or the result is never set
     * and call keeps waiting.
     */
    public interface ModelCall {
        void run(Subscriber<Object> subscriber);
    }

    /** Runs a model call to its end: "ok", or the error's message. */
    public static String call(ModelCall call) {
        // Stays null until the call settles; the wait below checks for that.
        final AtomicReference<String> result = new AtomicReference<>();
        call.run(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // String.valueOf turns a null message into the text "null", so even then the
                // result is set and the wait ends.
                result.set(String.valueOf(ErrorUtil.getErrorMessage(e)));
            }

            @Override
            public void onNext(Object o) {
                // Any value counts as success; a second onNext would just set "ok" again.
                result.set("ok");
            }
        });
        TestServer.waitFor(() -> result.get() != null);
        return result.get();
    }
}
