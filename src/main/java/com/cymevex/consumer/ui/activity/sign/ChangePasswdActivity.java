/*
 * Lets a signed-in user change their password. submit checks the old password, then the new one,
 * then its repeat, and stops at the first problem with a shake animation and a toast on that
 * field. Valid input goes to the presenter, which answers through failed or success. The submit
 * button is disabled while the request runs, either answer re-enables it, and success sends the
 * user to log in again.
 */
package com.cymevex.consumer.ui.activity.sign;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cymevex.consumer.R;
import com.cymevex.consumer.presenter.ChangePasswdPresenter;
import com.cymevex.mvp.ChangePasswdContact;
import com.cymevex.ui.MvpActivity;
import com.cymevex.utils.UiUtils;
import com.cymevex.utils.Utils;

public class ChangePasswdActivity extends MvpActivity<ChangePasswdPresenter> implements ChangePasswdContact.View {

    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.edt_original_passwd)
    EditText mEdtOriginalPasswd;
    @Bind(R.id.edt_passwd)
    EditText mEdtPasswd;
    @Bind(R.id.edt_again_passwd)
    EditText mEdtAgainPasswd;
    @Bind(R.id.btn_submit)
    TextView mBtnSubmit;

    public static void show(Activity activity) {
        Intent intent = new Intent(activity, ChangePasswdActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_passwd);
    }

    @Override
    public void initPresenter() {
        mPresenter = new ChangePasswdPresenter();
    }

    @OnClick(R.id.btn_submit)
    void submit() {

        // Input is trimmed first, so leading and trailing spaces neither count toward the length
        // nor reach the presenter.
        String originalPasswd = mEdtOriginalPasswd.getText().toString().trim();
        if (TextUtils.isEmpty(originalPasswd)) {
            UiUtils.playShakeAnim(getApplicationContext(), mEdtOriginalPasswd);
            Utils.showToast(getApplicationContext(), R.string.original_passwd_hint);
            return;
        }

        // passwords must be 6 to 12 characters long
        if (originalPasswd.length() < 6
                || originalPasswd.length() > 12) {
            UiUtils.playShakeAnim(getApplicationContext(), mEdtOriginalPasswd);
            Utils.showToast(getApplicationContext(), R.string.passwd_length_error);
            return;
        }

        String passwd = mEdtPasswd.getText().toString().trim();
        if (TextUtils.isEmpty(passwd)) {
            UiUtils.playShakeAnim(getApplicationContext(), mEdtPasswd);
            Utils.showToast(getApplicationContext(), R.string.login_passwd_hint);
            return;
        }
        // The new password gets the same 6 to 12 bound as the old one. For example "abc12" (5
        // characters) and a 13-character entry are both rejected, while "abc123" passes.
        if (passwd.length() < 6
                || passwd.length() > 12) {
            UiUtils.playShakeAnim(getApplicationContext(), mEdtPasswd);
            Utils.showToast(getApplicationContext(), R.string.passwd_length_error);
            return;
        }

        String againPasswd = mEdtAgainPasswd.getText().toString().trim();
        // The repeat has no length check of its own; it only has to equal the trimmed new
        // password, and the new password was already checked for length.
        if (!passwd.equals(againPasswd)) {
            UiUtils.playShakeAnim(getApplicationContext(), mEdtAgainPasswd);
            Utils.showToast(getApplicationContext(), R.string.passwd_not_same);
            return;
        }
        // The button is disabled after the hand-off so a second change cannot start, and both
        // failed and success turn it back on.
        mPresenter.changePassword(originalPasswd, passwd);
        mBtnSubmit.setEnabled(false);
    }

    @OnClick(R.id.tv_cancel)
    void cancel() {
        finish();
    }

    @Override
    public void failed(String error) {
        mBtnSubmit.setEnabled(true);
        Utils.showToast(getApplicationContext(), error);
    }

    /**
     * Shows a success toast with an icon, then sends the user through LoginActivity.reLogin.
     */
    @Override
    public void success() {
        mBtnSubmit.setEnabled(true);
        UiUtils.showToast(getApplicationContext(), R.mipmap.ic_done, R.string.passwd_change_success);
        LoginActivity.reLogin(this);
    }

}
