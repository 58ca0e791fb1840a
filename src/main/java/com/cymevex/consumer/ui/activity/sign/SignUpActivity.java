/*
 * Checks the sign-up form on the device and hands each request to SignUpPresenter, which answers
 * through the SignUpContact.View callbacks at the bottom. The code button counts down on mHandler:
 * each message lowers mMMSInterval by one until enableMMS turns the button back on and puts the
 * count back. mBtnSignUp is disabled from the moment a request is sent until signUpSuccess or
 * signUpFailed comes back, so a second tap cannot send the form twice.
 */
package com.cymevex.consumer.ui.activity.sign;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.smssdk.SMSSDK;

import com.cymevex.consumer.R;
import com.cymevex.consumer.presenter.SignUpPresenter;
import com.cymevex.consumer.ui.activity.MainActivity;
import com.cymevex.mvp.SignUpContact;
import com.cymevex.ui.MvpToolBarActivity;
import com.cymevex.utils.UiUtils;
import com.cymevex.utils.Utils;

/**
 * Creates an account from phone, SMS code, password and an optional inviter's phone, then opens
 * the main screen and returns RESULT_OK so the login screen under it closes.
 */
public class SignUpActivity extends MvpToolBarActivity<SignUpPresenter> implements SignUpContact.View {

    private static final int COUNT_DOWN_MSG = 100;

    /**
     * Seconds left before another code can be asked for; it starts at 60 and enableMMS puts it
     * back to 60.
     */
    private int mMMSInterval = 60;

    @Bind(R.id.edt_phone)
    EditText mEdtPhone;
    @Bind(R.id.edt_verify_code)
    EditText mEdtCode;
    @Bind(R.id.btn_get_code)
    TextView mBtnGetCode;
    @Bind(R.id.edt_passwd)
    EditText mEdtPasswd;
    @Bind(R.id.edt_ref_phone)
    EditText mEdtRefPhone;
    @Bind(R.id.btn_sign_up)
    TextView mBtnSignUp;

    /**
     * Each COUNT_DOWN_MSG lowers the count by one and queues the next message a second later, so
     * from 60 the button reads 59, 58 and so on, until the count reaches 0 and enableMMS ends the
     * chain.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == COUNT_DOWN_MSG) {
                mMMSInterval--;
                if (mMMSInterval <= 0) {
                    enableMMS();
                } else {
                    mBtnGetCode.setText(getString(R.string.mms_time_left, mMMSInterval));
                    mHandler.sendEmptyMessageDelayed(COUNT_DOWN_MSG, 1000);
                }
            }
        }
    };

    /**
     * The caller gets RESULT_OK under requestCode in its onActivityResult once sign-up has
     * succeeded.
     */
    public static void request(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, SignUpActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        // The SMS SDK is set up here, before the code button can be tapped.
        SMSSDK.initSDK(this, "YOUR_SMSSDK_APP_KEY", "YOUR_SMSSDK_APP_SECRET");
    }

    @Override
    protected void onDestroy() {
        // Drops any pending countdown message so the handler does not touch the views of a
        // destroyed screen.
        mHandler.removeMessages(COUNT_DOWN_MSG);
        super.onDestroy();
    }

    @Override
    public void initPresenter() {
        mPresenter = new SignUpPresenter();
    }

    @OnClick(R.id.btn_get_code)
    void getVerifyCode() {
        // Only a phone that passes checkPhone is sent. The countdown starts as soon as the request
        // is handed over, without waiting for a reply, and requestSmsCodeFailed undoes it.
        if (checkPhone()) {
            mPresenter.requestSmsCode(mEdtPhone.getText().toString().trim());
            requestSmsCodeSuccess();
        }
    }

    @OnClick(R.id.btn_sign_up)
    void signUp() {
        if (!checkPhone()) {
            return;
        }
        String code = mEdtCode.getText().toString().trim();
        // The code must be exactly four characters after trimming. An empty field gets the hint
        // message; any other length gets the short-code message.
        if (code.length() != 4) {
            UiUtils.playShakeAnim(getApplicationContext(), mEdtCode);
            Utils.showToast(getApplicationContext(), TextUtils.isEmpty(code)
                    ? R.string.verify_code_hint : R.string.verify_code_short);
            return;
        }
        String passwd = mEdtPasswd.getText().toString().trim();
        // Length is measured after trimming, so " abc123 " counts as 6 and passes, while 5 or 13
        // characters are refused.
        if (passwd.length() < 6 || passwd.length() > 12) {
            UiUtils.playShakeAnim(getApplicationContext(), mEdtPasswd);
            Utils.showToast(getApplicationContext(), R.string.passwd_length_error);
            return;
        }
        String refPhone = mEdtRefPhone.getText().toString().trim();
        // The inviter field is optional: an empty field passes, and anything else must be a valid
        // phone number.
        if (!TextUtils.isEmpty(refPhone) && !Utils.isPhoneNumberValid(refPhone)) {
            UiUtils.playShakeAnim(getApplicationContext(), mEdtRefPhone);
            Utils.showToast(getApplicationContext(), R.string.sign_up_ref_phone_error);
            return;
        }
        // Enabled again by signUpSuccess or signUpFailed.
        mBtnSignUp.setEnabled(false);
        // An empty inviter is left out of the request.
        mPresenter.signUp(mEdtPhone.getText().toString().trim(), passwd, code,
                TextUtils.isEmpty(refPhone) ? null : refPhone);
    }

    /**
     * Shakes the phone field and returns false when the field is empty or the number is not valid,
     * with a separate message for the empty case.
     */
    private boolean checkPhone() {
        String phone = mEdtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            UiUtils.playShakeAnim(getApplicationContext(), mEdtPhone);
            Utils.showToast(getApplicationContext(), R.string.login_phone_hint);
            return false;
        }
        if (!Utils.isPhoneNumberValid(phone)) {
            UiUtils.playShakeAnim(getApplicationContext(), mEdtPhone);
            Utils.showToast(getApplicationContext(), R.string.phone_error);
            return false;
        }
        return true;
    }

    private void enableMMS() {
        // Removing the pending message first stops a running countdown from carrying on after a
        // failure resets the button early.
        mHandler.removeMessages(COUNT_DOWN_MSG);
        mBtnGetCode.setEnabled(true);
        mBtnGetCode.setText(R.string.get_verify_code);
        mMMSInterval = 60;
    }

    /**
     * The code is on its way: the button counts down before another one can be asked for.
     */
    @Override
    public void requestSmsCodeSuccess() {
        mBtnGetCode.setEnabled(false);
        mBtnGetCode.setText(getString(R.string.mms_time_left, mMMSInterval));
        // The first message is handled at once, so the label goes from 60 to 59 almost straight
        // away.
        mHandler.sendEmptyMessage(COUNT_DOWN_MSG);
    }

    @Override
    public void requestSmsCodeFailed() {
        enableMMS();
        Utils.showToast(getApplicationContext(), R.string.sign_up_sms_code_failed);
    }

    @Override
    public void signUpSuccess() {
        mBtnSignUp.setEnabled(true);
        MainActivity.show(this);
        // RESULT_OK tells the screen that started this one through request that the account now
        // exists.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void signUpFailed(String message) {
        mBtnSignUp.setEnabled(true);
        Utils.showToast(getApplicationContext(), message);
    }
}
