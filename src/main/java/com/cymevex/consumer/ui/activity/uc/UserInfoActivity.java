/*
 * Shows and edits the signed-in user's profile. On create it reads the stored UserBean on a
 * background thread and fills the avatar, account, gender, nick-name and city rows. Gender, city
 * and nick-name edits go through a picker or dialog, update the row at once, and send only changed
 * values to ProfilePresenter. An avatar change flows from the photo picker through a square crop
 * to AvatarPresenter. The activity is the view for both presenters, and their shared failed and
 * success callbacks hide any progress dialog and, on success, set RESULT_OK for the caller.
 */
package com.cymevex.consumer.ui.activity.uc;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.me.iwf.photopicker.PhotoPickerActivity;
import com.me.iwf.photopicker.utils.PhotoPickerIntent;
import com.soundcloud.android.crop.Crop;
import com.cymevex.consumer.R;
import com.cymevex.consumer.bean.UserBean;
import com.cymevex.consumer.helper.SessionManager;
import com.cymevex.consumer.presenter.AvatarPresenter;
import com.cymevex.consumer.presenter.ProfilePresenter;
import com.cymevex.mvp.AvatarContact;
import com.cymevex.mvp.ProfileContact;
import com.cymevex.ui.MvpToolBarActivity;
import com.cymevex.utils.SDCardUtil;
import com.cymevex.utils.Utils;
import com.cymevex.widget.CityPicker;
import com.cymevex.widget.EditView;
import com.cymevex.widget.GenderPicker;
import com.cymevex.widget.LeftTextEdit;
import com.cymevex.widget.RoundedDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class UserInfoActivity extends MvpToolBarActivity<ProfilePresenter> implements ProfileContact.View, AvatarContact.View {
    /**
     * Request code of the photo picker; onActivityResult tells it apart from Crop.REQUEST_CROP.
     */
    private static final int REQUEST_PICK_IMAGE = 104;

    @Bind(R.id.sdv_avatar)
    SimpleDraweeView mSdvAvatar;

    @Bind(R.id.lte_account) LeftTextEdit mLteAccount;

    @Bind(R.id.lte_gender) LeftTextEdit mLteGender;

    @Bind(R.id.lte_city) LeftTextEdit mLteCity;

    @Bind(R.id.lte_nick_name) LeftTextEdit mLteNickName;
    /**
     * Second presenter, attached in onCreate and detached in onDestroy, while mPresenter is set in
     * initPresenter.
     */
    private AvatarPresenter mAvatarPresenter;
    private ProgressDialog mProgressDialog;
    /**
     * Crop destination, set in cropImage and read back when the crop result arrives, so it must
     * hold between the two.
     */
    private Uri mCropUri;

    /**
     * The result goes back to the given fragment's onActivityResult under requestCode.
     */
    public static void request(Fragment fragment, int requestCode){
        fragment.startActivityForResult(new Intent(fragment.getActivity(), UserInfoActivity.class
        ),requestCode);
    }


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        mAvatarPresenter = new AvatarPresenter();
        mAvatarPresenter.attachView(this);
        // The profile is read off the main thread; the rows are filled in onPostExecute on the
        // main thread.
        new GetInfoTask().execute();
    }

    @Override public void initPresenter() {
        mPresenter = new ProfilePresenter();
    }

    @Override protected void onDestroy() {
        mAvatarPresenter.detachView();
        super.onDestroy();
    }

    @OnClick(R.id.rl_avatar) void pickAvatar(){
        Intent i = new Intent(this, PhotoPickerActivity.class);
        // One photo, camera allowed, GIFs hidden; the result comes back under REQUEST_PICK_IMAGE.
        PhotoPickerIntent.setPhotoCount(i, 1);
        PhotoPickerIntent.setShowCamera(i, true);
        PhotoPickerIntent.setShowGif(i, false);
        PhotoPickerIntent.setPickAvatarMode(i);
        startActivityForResult(i, REQUEST_PICK_IMAGE);
    }

    @OnClick(R.id.lte_gender) void pickGender(){
        GenderPicker genderPicker = new GenderPicker(this, new GenderPicker.OnGenderSelectedListener() {
            @Override public void onGenderSelected(String gender) {
                // Only a changed choice is applied, so picking the gender already shown sends no
                // request.
                if (!gender.equals(mLteGender.getText().toString())) {
                    mLteGender.setText(gender);

                    // The label becomes the stored code: the male string maps to "m" and anything
                    // else to "f", the codes GetInfoTask reads back.
                    String genderStr = gender.equals(getString(R.string.male)) ? "m" : "f";
                    mPresenter.updateProfile("sex", genderStr);
                }
            }
        });
        genderPicker.show();
    }

    @OnClick(R.id.lte_city) void pickCity(){
        CityPicker cityPicker = new CityPicker(this, new CityPicker.OnCitySelectedListener() {
            @Override public void onCitySelected(String province, String city) {
                // The row text is province and city joined by one space, the format GetInfoTask
                // writes, and both columns go out in one update.
                if (!mLteCity.getText().equals(province + " " + city)){
                    mLteCity.setText(province + " " + city);
                    String[] cols = new String[]{"province", "city"};
                    String[] vals = new String[]{province, city};
                    mPresenter.updateProfile(cols, vals);
                }

            }
        });
        cityPicker.show();
    }

    @OnClick(R.id.lte_nick_name) void editNickName(){
        final EditView editView = new EditView(this);
        editView.setText(mLteNickName.getText().toString());
        // This cap counts plain characters; the watcher below also keeps the weighted length
        // within 12.
        editView.setMaxLength(12);
        editView.getEditText().addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override public void afterTextChanged(Editable s) {
                setTextWithMaxLength(editView, s);
            }
        });

        final RoundedDialog dialog = new RoundedDialog(this);
        dialog.setTitle(R.string.edit_nick_name);
        dialog.setMyContentView(editView);
        dialog.setNegativeButton(R.string.cancel, null);
        dialog.setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
            @Override public void onClick(View v) {
                // A blank or all-space name sets an error and the dialog is not dismissed; a valid
                // name is trimmed and sent only if it differs from the row.
                if (TextUtils.isEmpty(editView.getText().trim())){
                    editView.setError(R.string.nickname_can_not_null);
                } else {
                    if (!editView.getText().trim().equals(
                        mLteNickName.getText().toString())) {
                        mLteNickName.setText(editView.getText().trim());
                        // The row now holds the trimmed text, so reading it back sends that same
                        // value.
                        mPresenter.updateProfile("nick_name", mLteNickName.getText().toString().trim());
                    }
                    dialog.dismiss();
                }
            }
        }, false);
        dialog.show();
    }

    // Cuts the text so that its weighted length (Chinese characters count more) stays within 12
    public void setTextWithMaxLength(EditView editView, Editable s){
        int length;
        // Nothing happens at a weighted length of 12 or less, so if setText below fires this
        // watcher again, the shortened text passes this check and the loop ends.
        if ((length = Utils.getChineseLength(s.toString())) > 12){
            length = 0;
            StringBuilder sb = new StringBuilder();
            // Characters are added one by one, stopping before the first that would push the total
            // past 12; for example, if each character weighed 2, seven of them (14) would be cut
            // to six (12).
            for (int i = 0; i < s.length(); i++) {
                length += Utils.getChineseLength(String.valueOf(s.charAt(i)));
                if (length > 12) {
                    break;
                }
                sb.append(s.charAt(i));
            }
            editView.setText(sb.toString());
            // Puts the cursor after the kept text.
            editView.getEditText().setSelection(sb.length());
        }
    }

    /**
     * hideProgress checks for a showing dialog, so this also works for profile updates, which
     * never show one.
     */
    @Override public void failed(String reason) {
        hideProgress();
        Utils.showToast(getApplicationContext(), reason);
    }

    @Override public void success() {
        hideProgress();
        // Lets the starting fragment know something changed; the result stays set even if the user
        // then backs out.
        setResult(RESULT_OK);
        Utils.showToast(getApplicationContext(), R.string.update_success);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Picker results carry the chosen paths in the SELECTED_PHOTOS extra, and each path starts
        // a crop.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK) {
            if (data != null) {
                ArrayList<String> photos =
                        data.getStringArrayListExtra("SELECTED_PHOTOS");
                for (String s : photos) {  //这里因为只有选用一张模式,所以photos只有一个元素
                    cropImage(s);
                }
            }
        } else if (requestCode == com.soundcloud.android.crop.Crop.REQUEST_CROP){
            if (resultCode == RESULT_OK) {
                addPicture(Utils.getPath(this, mCropUri));
            }
        }
        // Every result is forwarded so the base class sees it too.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void cropImage(String path){
        // Each crop gets a fresh file under external storage, named by the current time in
        // milliseconds.
        File cropDir = new File(SDCardUtil.getSDCardPath() + "/com.android.cymevex/Crop");
        if (!cropDir.exists()) {
            cropDir.mkdirs();
        }

        String filename = System.currentTimeMillis()+".jpg";
        File cropCacheFile = new File(cropDir, filename);
        if (!cropCacheFile.exists()){
            try {
                cropCacheFile.createNewFile();
                mCropUri = Uri.fromFile(cropCacheFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The crop starts only when the source file exists and a destination Uri was set; output
        // is square and at most 720 by 720.
        if (path != null && mCropUri != null){
            File file = new File(path);
            if (file.exists()){
                Uri uri = Uri.fromFile(file);
                Crop.of(uri, mCropUri).asSquare().withMaxSize(720, 720).start(this);
            }
        }

    }


    private void addPicture(String path){
        // The cropped file is shown at once, then uploaded behind a progress dialog that failed or
        // success hides.
        mSdvAvatar.setImageURI(Uri.parse("file://" + path));
        showProgress();
        mAvatarPresenter.updateAvatar(path);
    }

    @Override public void showProgress() {
        // A new dialog each time; tapping outside does not close it.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }

    @Override public void hideProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
    }

    /**
     * A null user leaves every row as laid out.
     */
    private class GetInfoTask extends AsyncTask<Void, Void, UserBean> {
        @Override protected UserBean doInBackground(Void... params) {
            return SessionManager.getInstance(getApplicationContext()).getUserBean();
        }

        @Override protected void onPostExecute(UserBean userBean) {
            super.onPostExecute(userBean);
            if (userBean != null){
                mSdvAvatar.setImageURI(Utils.toUri(userBean.getAvatar()));
                mLteAccount.setText(userBean.getMobile_no());
                // Sex codes map back to labels; any other value, null included, shows an empty
                // row.
                if ("f".equals(userBean.getSex())) {
                    mLteGender.setText(R.string.female);
                } else if ("m".equals(userBean.getSex())){
                    mLteGender.setText(R.string.male);
                } else {
                    mLteGender.setText("");
                }

                mLteNickName.setText(userBean.getNick_name());

                // The city row is filled only when a city is stored, as province and city joined
                // by a space, matching what pickCity writes.
                if (TextUtils.isEmpty(userBean.getCity())) {
                    mLteCity.setText("");
                } else {
                    mLteCity.setText(userBean.getProvince() + " " + userBean.getCity());
                }
            }
        }
    }
}
