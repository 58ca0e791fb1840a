/*
 * Checks the new login password on the device, then sends it with the token from its start intent
 * to RestPasswdPresenter, whose replies arrive through the ResetPasswdContact.View callbacks.
 * startReset disables the submit button before the call and complete re-enables it. success shows
 * a done toast, sets RESULT_OK and closes; failed shows the given message and keeps the screen
 * open. It shares its layout with the cash-password screen and sets its own title and hints.
 */
package com.cymevex.consumer.ui.activity.sign;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cymevex.consumer.R;
import com.cymevex.consumer.presenter.RestPasswdPresenter;
import com.cymevex.mvp.ResetPasswdContact;
import com.cymevex.ui.MvpActivity;
import com.cymevex.utils.UiUtils;
import com.cymevex.utils.Utils;

/**
 * Sets a new login password (6 to 12 characters, typed twice) with the token from the verify
 * screen; RESULT_OK on success.
 */
public class SetPasswdActivity extends MvpActivity<RestPasswdPresenter> implements ResetPasswdContact.View {
    private static final String TOKEN = "token";

    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.edt_passwd)
    EditText mEdtPasswd;
    @Bind(R.id.edt_again_passwd)
    EditText mEdtAgainPasswd;
    @Bind(R.id.btn_submit)
    View mBtnSubmit;

    private String mToken;

    /**
     * The token goes into the intent unchecked and is sent on as it stands when the user submits.
     */
    public static void request(Activity activity, String token, int requestCode) {
        Intent intent = new Intent(activity, SetPasswdActivity.class);
        intent.putExtra(TOKEN, token);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_passwd);
        mToken = getIntent().getStringExtra(TOKEN);
        mTvTitle.setText(R.string.profile_reset_login_passwd);
        mEdtPasswd.setHint(R.string.login_passwd_hint);
        mEdtAgainPasswd.setHint(R.string.profile_passwd_again_hint);
    }

    @Override
    public void initPresenter() {
        mPresenter = new RestPasswdPresenter();
    }

    @OnClick(R.id.btn_submit)
    void submit() {
        // The checks stop at the first failure (empty, then length, then a match with the second
        // box), each shaking the box at fault.
        String passwd = mEdtPasswd.getText().toString().trim();
        if (TextUtils.isEmpty(passwd)) {
            UiUtils.playShakeAnim(getApplicationContext(), mEdtPasswd);
            Utils.showToast(getApplicationContext(), R.string.login_passwd_hint);
            return;
        }
        // Counted after trimming: "abc12" has 5 characters and is refused, while "abcdefghijkl"
        // has 12 and passes.
        if (passwd.length() < 6 || passwd.length() > 12) {
            UiUtils.playShakeAnim(getApplicationContext(), mEdtPasswd);
            Utils.showToast(getApplicationContext(), R.string.passwd_length_error);
            return;
        }
        if (!passwd.equals(mEdtAgainPasswd.getText().toString().trim())) {
            UiUtils.playShakeAnim(getApplicationContext(), mEdtAgainPasswd);
            Utils.showToast(getApplicationContext(), R.string.passwd_not_same);
            return;
        }
        // The button goes off before the presenter call, so a second tap cannot send a duplicate
        // reset.
        startReset();
        mPresenter.resetPassword(mToken, passwd);
    }

    @OnClick(R.id.tv_cancel)
    void cancel() {
        finish();
    }

    @Override
    public void startReset() {
        mBtnSubmit.setEnabled(false);
    }

    @Override
    public void complete() {
        mBtnSubmit.setEnabled(true);
    }

    @Override
    public void success() {
        UiUtils.showToast(getApplicationContext(), R.mipmap.ic_done, R.string.profile_passwd_reset_success);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void failed(String message) {
        Utils.showToast(getApplicationContext(), message);
    }
}
