/*
 * Every test gets a fresh server, a logged-in seeded user and a newly built profile screen. user()
 * rereads the stored user from the session on each call, so waits see changes made after each
 * server reply. Edits go through dialogs fetched with ShadowDialog.getLatestDialog, so each one
 * must be read right after the tap that opens it. The avatar test walks the picker and then the
 * crop screen, feeding results back in that order.
 */
package com.cymevex.consumer.ui.activity.uc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import com.cymevex.consumer.R;
import com.cymevex.consumer.TestServer;
import com.cymevex.consumer.bean.UserBean;
import com.cymevex.consumer.helper.SessionManager;
import com.me.iwf.photopicker.PhotoPickerActivity;
import com.soundcloud.android.crop.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static com.cymevex.consumer.ui.activity.ProfileViews.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Editing the profile: each change goes to the server, lands in the stored user and sets RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {
    private UserInfoActivity mActivity;

    @Before
    public void setUp() {
        TestServer.restart();
        TestServer.login();
        mActivity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
    }

    /**
     * Called inside waits, so each poll sees the latest stored user rather than a copy taken
     * earlier.
     */
    private UserBean user() {
        return SessionManager.getInstance(mActivity).getUserBean();
    }

    @Test
    public void changesGenderCityAndNickName() {
        assertEquals("13800138000", mActivity.mLteAccount.getText().toString());
        assertEquals("男", mActivity.mLteGender.getText().toString());

        tap(mActivity, R.id.lte_gender);
        // The female choice shows up in the stored user as the code f once the server answers.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_gender_female).performClick();
        TestServer.waitFor(() -> "f".equals(user().getSex()));

        tap(mActivity, R.id.lte_city);
        // Confirming without moving the picker takes its initial selection, which the test expects
        // to be 北京市 for both province and city; the label joins the two with a space.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        TestServer.waitFor(() -> "北京市".equals(user().getProvince()) && "北京市".equals(user().getCity()));
        assertEquals("北京市 北京市", mActivity.mLteCity.getText().toString());

        tap(mActivity, R.id.lte_nick_name);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_edit_view)).setText(" 小明 ");
        // The padded name is saved trimmed, as the wait for 小明 shows, and the successful edit
        // leaves RESULT_OK as the activity's result.
        dialog.findViewById(R.id.tv_dialog_positive).performClick();
        TestServer.waitFor(() -> "小明".equals(user().getNick_name()));
        assertEquals(Activity.RESULT_OK, shadowOf(mActivity).getResultCode());
    }

    @Test
    public void refusesEmptyNickNameAndCancelsTheCityPicker() {
        tap(mActivity, R.id.lte_nick_name);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText edit = dialog.findViewById(R.id.edt_edit_view);
        edit.setText("   ");
        dialog.findViewById(R.id.tv_dialog_positive).performClick();

        // A name that is blank after trimming is refused in place: the dialog stays open, the
        // field shows an error and the label keeps the seeded nickname.
        assertTrue(dialog.isShowing());
        assertEquals("昵称不能为空", edit.getError().toString());
        assertEquals("测试用户", mActivity.mLteNickName.getText().toString());

        String city = mActivity.mLteCity.getText().toString();
        tap(mActivity, R.id.lte_city);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Cancelling closes the picker and leaves the city label as it was before the tap.
        picker.findViewById(R.id.btn_cancel).performClick();
        assertFalse(picker.isShowing());
        assertEquals(city, mActivity.mLteCity.getText().toString());
    }

    @Test
    public void uploadsPickedAndCroppedAvatar() throws Exception {
        // A real 8x8 PNG is written first, so the path handed back from the picker points at a
        // decodable image.
        File photo = new File(mActivity.getFilesDir(), "photo.png");
        writePng(photo);
        ShadowActivity shadow = shadowOf(mActivity);

        tap(mActivity, R.id.rl_avatar);
        // The picker is started for a result, so its intent comes from the for-result queue; the
        // reply carries the chosen path under KEY_SELECTED_PHOTOS.
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        assertEquals(PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getAbsolutePath());
        shadow.receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PhotoPickerActivity.KEY_SELECTED_PHOTOS, picked));

        // The crop screen comes from the plain queue. Its output file, named by EXTRA_OUTPUT, is
        // filled with an image before the crop result is fed back, so the file exists when the
        // screen resumes.
        Intent crop = shadow.getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        writePng(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent());

        // Both a non-empty avatar and RESULT_OK are awaited because the upload answers
        // asynchronously; the stored URL points at the local test server.
        TestServer.waitFor(() -> !user().getAvatar().isEmpty() && shadow.getResultCode() == Activity.RESULT_OK);
        assertTrue(user().getAvatar().startsWith("http://127.0.0.1:"));
    }

    /**
     * Quality 100 is only a hint that PNG compression ignores, since the format is lossless.
     */
    private static void writePng(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
