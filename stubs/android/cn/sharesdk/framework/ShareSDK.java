/*
 * Stand-in for ShareSDK (cn.sharesdk), written from the app's calls; the sharing service is not
 * rebuilt. Keeps the context given at start-up and hands out platforms that share through it.
 */
package cn.sharesdk.framework;

import android.content.Context;

import java.lang.ref.WeakReference;

public final class ShareSDK {

    private static WeakReference<Context> sContext;
    private static Context sAppContext;

    private ShareSDK() {
    }

    /**
     * Only stores the context here; ShareSDK's own setup also reads the app key.
     */
    public static void initSDK(Context context) {
        sContext = new WeakReference<>(context);
        sAppContext = context.getApplicationContext();
    }

    /**
     * The platform named {@code name} (one of the platforms' NAME constants).
     */
    public static Platform getPlatform(String name) {
        Context context = sContext == null ? null : sContext.get();
        return new Platform(name, context != null ? context : sAppContext);
    }
}
