/*
 * Thin wrapper that forwards debug messages to the platform log under the given tag.
 */
package com.cymevex.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
