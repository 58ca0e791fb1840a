/*
 * Runs a fresh stub backend for each test and steers the app's API layer to it through a system
 * property, or to a dead port so that every call fails. waitFor is the shared way to wait for
 * replies, which are handled on the main looper that the test thread must idle itself. login uses
 * that wait to put the seeded account's session in place before a test opens its screen.
 */
package com.cymevex.consumer;

import android.os.Looper;

import com.cymevex.consumer.api.ApiManager;
import com.cymevex.consumer.model.imp.UserModelImp;

import java.util.concurrent.atomic.AtomicReference;

import rx.Subscriber;
import stubserver.StubServer;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend replacement with fresh seed data and points the app at it; waits for replies
 * that arrive on the main looper.
 */
public final class TestServer {
    public static final String PHONE = "13800138000";
    public static final String PASSWORD = "123456";
    public static final String CASH_PASSWORD = "654321";

    /**
     * Only one server lives at a time; restart stops the previous one before starting the next.
     */
    private static StubServer sServer;

    private TestServer() {
    }

    public static synchronized void restart() {
        if (sServer != null) {
            sServer.stop();
        }
        // Port 0 lets the system pick a free port and baseUrl reports the one chosen, so the
        // property can only be set after start.
        sServer = StubServer.start("127.0.0.1", 0, "stubs/server/seed.json");
        System.setProperty(ApiManager.BASE_URL_PROPERTY, sServer.baseUrl());
    }

    /** Points the app at a loopback port where nothing listens, so that every request fails. */
    public static void offline() {
        System.setProperty(ApiManager.BASE_URL_PROPERTY, "http://127.0.0.1:1/");
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void waitFor(Condition condition) {
        // Idle first, then test: replies that reached the looper since the last pass are processed
        // before the condition is checked, and a condition that already holds costs no sleep.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Logs the seeded account in through the app's own model, as the login screen does. */
    public static void login() {
        final AtomicReference<Object> result = new AtomicReference<>();
        new UserModelImp().login(PHONE, PASSWORD, new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                result.set(e);
            }

            @Override
            public void onNext(Object o) {
                result.set("ok");
            }
        });
        waitFor(new Condition() {
            @Override
            public boolean holds() {
                return result.get() != null;
            }
        });
        // result holds either the error or the marker "ok"; passing the error itself to assertNull
        // makes a failed login show that error in the failure message.
        assertNull(result.get() instanceof Throwable ? result.get() : null);
    }

    public interface Condition {
        boolean holds();
    }
}
