/*
 * Drives the QR scanner through Robolectric's shadow camera. The test opens the preview by hand,
 * feeds one blank frame and checks that nothing is read. It then feeds a frame carrying a
 * generated QR code and checks the decoded text shown. Camera permission must be granted before
 * the activity is built, and the preview runs only after the surface callbacks have been fired by
 * hand.
 */
package com.cymevex.consumer.scan;

import android.Manifest;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.cymevex.consumer.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The scanner reads the camera's preview frames (Robolectric's camera) until one holds a QR code.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    @Test
    public void showsTheTextOfTheQrCodeInThePreview() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        SurfaceView surface = activity.findViewById(R.id.sv_preview);
        // Robolectric never creates the preview surface, so each registered callback is given
        // surfaceCreated directly.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        Camera camera = ReflectionHelpers.getField(activity, "mCamera");
        assertTrue(shadowOf(camera).isPreviewing());

        // a 640x480 NV21 frame: an empty one, then one with the code in its luminance plane
        byte[] frame = new byte[640 * 480 * 3 / 2];
        // The buffer holds 640*480 luminance bytes plus half that again for chroma, 460800 in all;
        // filling it with 128 gives a flat grey picture with no code in it.
        Arrays.fill(frame, (byte) 128);
        // A copy is passed so that rewriting frame below cannot change the bytes already handed to
        // the preview callback.
        shadowOf(camera).invokePreviewCallback(frame.clone());
        TextView result = activity.findViewById(R.id.tv_scan_result);
        // The blank frame must leave the hint in place.
        assertEquals(activity.getString(R.string.scan_hint), result.getText().toString());
        BitMatrix code = new QRCodeWriter().encode("https://example.com/m/42", BarcodeFormat.QR_CODE, 300, 300);
        for (int y = 0; y < 480; y++) {
            for (int x = 0; x < 640; x++) {
                // The 300x300 code is centred: (640-300)/2 = 170 and (480-300)/2 = 90, so it spans
                // x 170..469 and y 90..389. Only the first 640*480 bytes, the luminance plane, are
                // rewritten: dark modules become 0, everything else 255, and the chroma stays at
                // 128.
                boolean dark = x >= 170 && x < 470 && y >= 90 && y < 390 && code.get(x - 170, y - 90);
                frame[y * 640 + x] = (byte) (dark ? 0 : 255);
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);

        assertEquals("扫描结果：https://example.com/m/42", result.getText().toString());
    }
}
