/*
 * A small replacement for PhotoPicker's PhotoPickerIntent (com.me.iwf.photopicker), written from
 * the app's calls: writes the picker's settings into the Intent that starts PhotoPickerActivity.
 */
package com.me.iwf.photopicker.utils;

import android.content.Intent;

public final class PhotoPickerIntent {

    public static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    public static final String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";
    public static final String EXTRA_SHOW_GIF = "SHOW_GIF";
    public static final String EXTRA_AVATAR_MODE = "AVATAR_MODE";

    private PhotoPickerIntent() {
    }

    /**
     * At most this many photos can be picked.
     */
    public static void setPhotoCount(Intent intent, int photoCount) {
        intent.putExtra(EXTRA_MAX_COUNT, photoCount);
    }

    /**
     * Whether the grid starts with a cell that takes a new photo with the camera.
     */
    public static void setShowCamera(Intent intent, boolean showCamera) {
        intent.putExtra(EXTRA_SHOW_CAMERA, showCamera);
    }

    /**
     * Whether GIF images are listed.
     */
    public static void setShowGif(Intent intent, boolean showGif) {
        intent.putExtra(EXTRA_SHOW_GIF, showGif);
    }

    /**
     * Picks a single photo: a tap returns it at once.
     */
    public static void setPickAvatarMode(Intent intent) {
        intent.putExtra(EXTRA_AVATAR_MODE, true);
    }
}
