package com.cymevex.consumer.ui.activity;

import android.app.Activity;
import android.widget.EditText;

import com.cymevex.api.ErrorUtil;
import com.cymevex.consumer.TestServer;

import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicReference;

import butterknife.internal.DebouncingOnClickListener;
import rx.Subscriber;

/**
 * Taps, typing and model calls for the profile and password screen tests.
 */
public final class ProfileViews {
    private ProfileViews() {
    }

    /**
     * Taps a view. Butterknife drops a tap until the looper has run after the last one, and that
     * gate is static, so it can be left shut by an earlier test: it is opened first.
     */
    public static void tap(Activity activity, int id) {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        activity.findViewById(id).performClick();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public interface ModelCall {
        void run(Subscriber<Object> subscriber);
    }

    /** Runs a model call to its end: "ok", or the error's message. */
    public static String call(ModelCall call) {
        final AtomicReference<String> result = new AtomicReference<>();
        call.run(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                result.set(String.valueOf(ErrorUtil.getErrorMessage(e)));
            }

            @Override
            public void onNext(Object o) {
                result.set("ok");
            }
        });
        TestServer.waitFor(() -> result.get() != null);
        return result.get();
    }
}
