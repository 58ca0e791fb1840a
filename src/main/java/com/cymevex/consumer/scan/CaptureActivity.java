/*
 * The camera follows the activity's foreground state: onResume opens it once the CAMERA permission
 * is granted, and onPause releases it. The preview needs both an open camera and a ready surface,
 * so openCamera and surfaceCreated each start it only if the other has already happened, as
 * tracked by mCamera and mHasSurface. Each preview frame reaches onPreviewFrame, which removes the
 * callback after the first decoded code.
 */
package com.cymevex.consumer.scan;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import butterknife.Bind;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.joy.base.ui.ToolBarActivity;
import com.cymevex.consumer.R;
import com.cymevex.utils.Utils;

import java.io.IOException;

/**
 * Scans a QR code: shows the camera preview, decodes its frames with zxing until one holds a code,
 * then shows the decoded text.
 */
public class CaptureActivity extends ToolBarActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final int REQUEST_CAMERA = 1;

    @Bind(R.id.sv_preview)
    SurfaceView mSurfaceView;
    @Bind(R.id.tv_scan_result)
    TextView mTvResult;

    private Camera mCamera;
    private boolean mHasSurface;
    /**
     * One reader is reused for every frame and reset after each attempt.
     */
    private final QRCodeReader mReader = new QRCodeReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        mSurfaceView.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            // The permission dialog pauses and resumes the activity, so on return both onResume
            // and onRequestPermissionsResult may call openCamera; the null check in openCamera
            // makes the second call harmless.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA) {
            // An empty result array, from an interrupted request, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                Utils.showToast(getApplicationContext(), R.string.no_camera);
                finish();
            }
        }
    }

    @Override
    protected void onPause() {
        closeCamera();
        super.onPause();
    }

    private void openCamera() {
        if (mCamera != null) {
            return;
        }
        try {
            // Camera.open returns null when there is no back-facing camera and throws when the
            // camera can't be opened; both cases end in the toast and finish below.
            mCamera = Camera.open();
        } catch (RuntimeException e) {
            mCamera = null;
        }
        if (mCamera == null) {
            Utils.showToast(getApplicationContext(), R.string.no_camera);
            finish();
            return;
        }
        // Rotates only the on-screen preview for portrait; the frame bytes passed to
        // onPreviewFrame keep the sensor orientation.
        mCamera.setDisplayOrientation(90);
        mCamera.setPreviewCallback(this);
        if (mHasSurface) {
            startPreview(mSurfaceView.getHolder());
        }
    }

    private void startPreview(SurfaceHolder holder) {
        try {
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (IOException e) {
            // A failed preview shows the toast but leaves the activity open.
            Utils.showToast(getApplicationContext(), R.string.no_camera);
        }
    }

    private void closeCamera() {
        if (mCamera != null) {
            // The callback is cleared before stopping and releasing, so no frame arrives for a
            // released camera.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHasSurface = true;
        if (mCamera != null) {
            startPreview(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag changes; the camera itself is released in onPause.
        mHasSurface = false;
    }

    /**
     * A frame comes in the camera's default NV21 format, whose first width x height bytes are the
     * luminance zxing reads. Frames without a code are dropped; the first code found ends the scan.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Example: at 1280 x 720 the first 921600 bytes of data are the luminance plane read here;
        // the crop rectangle is the whole frame, not mirrored.
        Camera.Size size = camera.getParameters().getPreviewSize();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            Result result = mReader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            // Clearing the callback ends the scan: the preview keeps running, but no later frame
            // overwrites the result.
            camera.setPreviewCallback(null);
            mTvResult.setText(getString(R.string.scan_result, result.getText()));
        } catch (ReaderException e) {
            // no readable code in this frame; the next one may hold it
        } finally {
            mReader.reset();
        }
    }
}
