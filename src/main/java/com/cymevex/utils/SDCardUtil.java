/*
 * Gives callers one base folder for app files, taken from the app-wide context so no Context has
 * to be passed in.
 */
package com.cymevex.utils;

import java.io.File;

import com.cymevex.consumer.App;

/**
 * 存储路径工具
 */
public class SDCardUtil {

    /**
     * The app's own external files folder (writable without a storage permission), or its
     * internal files folder when no external storage is mounted. Absolute, no trailing slash.
     */
    public static String getSDCardPath() {
        File dir = App.getContext().getExternalFilesDir(null);
        // getExternalFilesDir returns null when external storage isn't available, and the internal
        // folder then keeps the result non-null.
        if (dir == null) {
            dir = App.getContext().getFilesDir();
        }
        return dir.getAbsolutePath();
    }
}
