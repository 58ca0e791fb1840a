/*
 * Lets the user replace their avatar by taking a photo or picking an image, cropping it to a
 * square, then previewing it and passing its path to the presenter for upload. onCreate wires the
 * buttons and loads the current avatar in the background. Each camera, album or crop step is a
 * separate activity round trip that returns through onActivityResult, so mPictureUri and mCropUri
 * carry the file locations between them and must be set before the matching request starts. The
 * presenter reports back through the progress, failed and success callbacks.
 */
package com.cymevex.consumer.ui.activity.uc;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.soundcloud.android.crop.Crop;
import com.cymevex.consumer.R;
import com.cymevex.consumer.bean.UserBean;
import com.cymevex.consumer.helper.SessionManager;
import com.cymevex.consumer.presenter.AvatarPresenter;
import com.cymevex.mvp.AvatarContact;
import com.cymevex.ui.MvpActivity;
import com.cymevex.utils.SDCardUtil;
import com.cymevex.utils.Utils;

import java.io.File;
import java.io.IOException;

public class EditAvatarActivity extends MvpActivity<AvatarPresenter> implements View.OnClickListener, AvatarContact.View {

    /**
     * Request codes for the camera and gallery results; they must differ from each other and from
     * Crop.REQUEST_CROP, because onActivityResult tells the three results apart only by code.
     */
    public static final int REQUEST_CAMERA = 10;
    public static final int REQUEST_ALBUM = 11;

    /**
     * Set by requestCamera before the camera starts; the picture is read back from this Uri rather
     * than from the returned intent.
     */
    private Uri mPictureUri; //from camera
    private Uri mCropUri; //crop file
    private ProgressDialog mProgressDialog;

    private SimpleDraweeView mDraweeView;

    /**
     * Opens the editor from a fragment; the caller's request code comes back with RESULT_OK once
     * an upload succeeds (see success).
     */
    public static void requestEdit(Fragment fragment, int request) {
        Intent intent = new Intent(fragment.getActivity(), EditAvatarActivity.class);
        fragment.startActivityForResult(intent, request);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_avatar);

        mDraweeView = (SimpleDraweeView) findViewById(R.id.sdv_avatar);

        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_capture).setOnClickListener(this);
        findViewById(R.id.tv_album).setOnClickListener(this);

        new GetInfoTask().execute();
    }

    @Override
    public void initPresenter() {
        mPresenter = new AvatarPresenter();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera and album results both lead into the crop step, and only the source differs: the
        // album returns its Uri in the intent, while the camera wrote to mPictureUri.
        if (requestCode == REQUEST_ALBUM && resultCode == RESULT_OK) {
            cropImage(data.getData());
        } else if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            cropImage(mPictureUri);
        }

        // A separate if, not else-if: the crop result arrives in a later call, and its output is
        // the file named by mCropUri, converted to a filesystem path.
        if (requestCode == Crop.REQUEST_CROP && resultCode == RESULT_OK) {
            addPicture(Utils.getPath(this, mCropUri));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void cropImage(Uri uri) {
        // Each crop gets a new empty file named by the current time in milliseconds, so a crop at
        // millisecond t goes to Crop/t.jpg.
        File dir = new File(SDCardUtil.getSDCardPath() + "/com.android.cymevex/Crop");
        if (!dir.exists()) dir.mkdirs();

        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        // If createNewFile throws, mCropUri keeps its earlier value (null on the first attempt),
        // and the check below then skips the crop.
        if (!file.exists()) {
            try {
                file.createNewFile();
                mCropUri = Uri.fromFile(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (uri != null && mCropUri != null) {
            // Forces a square crop scaled to at most 720 by 720 pixels; its result returns with
            // Crop.REQUEST_CROP.
            Crop.of(uri, mCropUri).asSquare().withMaxSize(720, 720).start(this);
        }

    }

    /**
     * Shows the cropped file at once from local storage, then hands the same path to the presenter
     * for upload.
     */
    private void addPicture(String path) {
        mDraweeView.setImageURI(Uri.parse("file://" + path));
        mPresenter.updateAvatar(path);
    }

    @Override
    public void onClick(View v) {
        // Only the three buttons use this listener, so the remaining case is the cancel button,
        // which closes the screen.
        if (v.getId() == R.id.tv_capture) {
            requestCamera();
        } else if (v.getId() == R.id.tv_album) {
            requestAlbum();
        } else {
            finish();
        }
    }


    private void requestCamera() {
        // An empty target file is created first so its Uri can be handed to the camera; if that
        // fails, the camera is not started.
        try {
            File dir = new File(SDCardUtil.getSDCardPath() + "/com.android.cymevex/Camera");
            if (!dir.exists()) dir.mkdirs();
            File file = new File(dir, System.currentTimeMillis() + ".jpg");
            if (!file.exists()) {
                file.createNewFile();
            }
            mPictureUri = Uri.fromFile(file);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // startActivityForResult throws when no app can take a picture; that case shows a toast
        // instead.
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mPictureUri);
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (Exception e) {
            Utils.showToast(getApplicationContext(), R.string.no_camera);
        }
    }

    private void requestAlbum() {
        try {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(intent, REQUEST_ALBUM);
        } catch (Exception e) {
            Utils.showToast(getApplicationContext(), R.string.no_album);
        }
    }


    /**
     * The dialog is built once and reused, and the user cannot dismiss it, so it stays up until
     * hideProgress.
     */
    @Override
    public void showProgress() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.show();
    }

    @Override
    public void hideProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
    }

    @Override
    public void failed(String reason) {
        Utils.showToast(getApplicationContext(), reason);
    }

    @Override
    public void success() {
        // Marks the result OK for the caller but leaves the screen open.
        setResult(RESULT_OK);
        Utils.showToast(getApplicationContext(), R.string.update_avatar_success);
    }


    /**
     * Reads the session's user off the main thread, then shows its avatar; a null user or an empty
     * avatar leaves the preview unchanged.
     */
    private class GetInfoTask extends AsyncTask<Void, Void, UserBean> {

        @Override
        protected UserBean doInBackground(Void... params) {
            return SessionManager.getInstance(getApplicationContext()).getUserBean();
        }

        @Override
        protected void onPostExecute(UserBean userBean) {
            super.onPostExecute(userBean);
            if (userBean != null && !TextUtils.isEmpty(userBean.getAvatar())) {
                mDraweeView.setImageURI(Utils.toUri(userBean.getAvatar()));
            }
        }
    }

}
