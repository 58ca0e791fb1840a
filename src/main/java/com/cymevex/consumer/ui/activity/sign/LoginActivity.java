/*
 * Validates the phone and password on the device, then hands them to LoginPresenter and waits for
 * its reply through the LoginContact.View callbacks success, failed and displayLastAcc. The login
 * button is disabled from the moment a request starts until success or failed arrives, which keeps
 * a second request from being sent meanwhile. Sign-up is started for a result, so this screen can
 * close once sign-up reports RESULT_OK.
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
import com.cymevex.consumer.helper.SessionManager;
import com.cymevex.consumer.presenter.LoginPresenter;
import com.cymevex.consumer.ui.activity.MainActivity;
import com.cymevex.mvp.LoginContact;
import com.cymevex.ui.MvpActivity;
import com.cymevex.utils.UiUtils;
import com.cymevex.utils.Utils;

/**
 * The launcher: logs in with phone and password, prefilled with the last account, and opens the
 * main screen; leads to the forgotten-password and sign-up screens.
 */
public class LoginActivity extends MvpActivity<LoginPresenter> implements LoginContact.View {

    /**
     * Read back only in onActivityResult, to tell a finished sign-up from other results.
     */
    private static final int REQUEST_SIGN_UP = 100;

    @Bind(R.id.edt_account)
    EditText mEdtAccount;
    @Bind(R.id.edt_passwd)
    EditText mEdtPasswd;
    @Bind(R.id.btn_login)
    TextView mBtnLogin;

    /**
     * Ends the session and opens the login screen on a fresh task, so nothing of the old session
     * stays behind it.
     */
    public static void reLogin(Activity activity) {
        SessionManager.getInstance(activity).logout();
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
    }

    @Override
    public void initPresenter() {
        mPresenter = new LoginPresenter();
    }

    @OnClick(R.id.btn_login)
    void login() {
        // The checks run in order (empty phone, phone format, password length) and stop at the
        // first failure, shaking the box at fault.
        String phone = mEdtAccount.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            UiUtils.playShakeAnim(getApplicationContext(), mEdtAccount);
            Utils.showToast(getApplicationContext(), R.string.login_phone_hint);
            return;
        }
        if (!Utils.isPhoneNumberValid(phone)) {
            UiUtils.playShakeAnim(getApplicationContext(), mEdtAccount);
            Utils.showToast(getApplicationContext(), R.string.phone_error);
            return;
        }
        String passwd = mEdtPasswd.getText().toString().trim();
        // Length is counted after trimming: "  abc123 " becomes "abc123", which has 6 characters
        // and passes; 13 characters would fail.
        if (passwd.length() < 6 || passwd.length() > 12) {
            UiUtils.playShakeAnim(getApplicationContext(), mEdtPasswd);
            Utils.showToast(getApplicationContext(), R.string.passwd_length_error);
            return;
        }
        // The button stays disabled until success or failed is called.
        mBtnLogin.setEnabled(false);
        mPresenter.login(phone, passwd);
    }

    @OnClick(R.id.tv_forget_passwd)
    void forgetPasswd() {
        // The typed account is passed as it stands: unchecked, and possibly empty.
        VerifyCodeActivity.requestVerifyCode(this, mEdtAccount.getText().toString().trim());
    }

    @OnClick(R.id.tv_sign_up)
    void signUp() {
        SignUpActivity.request(this, REQUEST_SIGN_UP);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The sign-up screen has opened the main screen itself.
        if (requestCode == REQUEST_SIGN_UP && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void displayLastAcc(String acc) {
        mEdtAccount.setText(acc);
        // Puts the cursor after the last character, so typing continues the account.
        mEdtAccount.setSelection(mEdtAccount.getText().length());
    }

    @Override
    public void success() {
        mBtnLogin.setEnabled(true);
        // The main screen opens and then this one finishes, so Back from the main screen does not
        // return to login.
        MainActivity.show(this);
        finish();
    }

    @Override
    public void failed(String message) {
        mBtnLogin.setEnabled(true);
        Utils.showToast(getApplicationContext(), message);
    }
}
