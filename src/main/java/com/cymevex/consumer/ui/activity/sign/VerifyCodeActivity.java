/*
 * Screen where the user confirms a phone number with an SMS code before resetting a password. A
 * get-code click validates the phone, asks the SMS SDK to send a code and starts a 60-second
 * countdown that keeps the button disabled. Next validates both fields, disables itself and asks
 * the presenter to verify. The presenter's success opens the password screen, and a matching OK
 * result closes this one.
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
import com.cymevex.consumer.presenter.VerifyCodePresenter;
import com.cymevex.mvp.VerifyCodeContact;
import com.cymevex.ui.MvpActivity;
import com.cymevex.utils.UiUtils;
import com.cymevex.utils.Utils;

/**
 * 文件描述： 输入验证码
 */
public class VerifyCodeActivity extends MvpActivity<VerifyCodePresenter> implements VerifyCodeContact.View {

    /**
     * The only message id the handler acts on, one per countdown tick.
     */
    private static final int COUNT_DOWN_MSG = 100;

    /**
     * Seconds left before another code may be requested, decremented by the handler and restored
     * to 60 by enableMMS.
     */
    private int mMMSInterval = 60;
    private static final String PHONE = "phone";

    /**
     * Request code for the password-reset screen, checked again in onActivityResult.
     */
    private static final  int REQUEST_RESET = 200;

    @Bind(R.id.btn_get_code)
    TextView mBtnGetCode;

    @Bind(R.id.edt_phone)
    EditText mEdtPhone;

    @Bind(R.id.edt_verify_code)
    EditText mEdtCode;

    @Bind(R.id.btn_next)
    TextView mTvNext;

    /**
     * Each tick lowers the counter, then either shows the remaining seconds and schedules the next
     * tick one second later or, at zero, re-enables the button. Starting from 60, the first tick
     * shows 59 and the button returns after 59 more one-second delays.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == COUNT_DOWN_MSG){
                mMMSInterval--;
                if (mMMSInterval <= 0){
                    //enable获取验证码
                    enableMMS();

                    mHandler.removeMessages(COUNT_DOWN_MSG);
                }else {
                    mBtnGetCode.setText(getString(R.string.mms_time_left,mMMSInterval));
                    mHandler.sendEmptyMessageDelayed(COUNT_DOWN_MSG,1000);
                }
            }
        }
    };

    /**
     * Starts the screen with the phone number as an extra, which onCreate puts into the phone
     * field.
     */
    public static void requestVerifyCode(Activity activity,String phone){
        Intent intent = new Intent(activity,VerifyCodeActivity.class);
        intent.putExtra(PHONE,phone);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify);

        String phone = getIntent().getStringExtra(PHONE);
        mEdtPhone.setText(phone);

        //初始化SMSSDK
        SMSSDK.initSDK(this, "YOUR_SMSSDK_APP_KEY", "YOUR_SMSSDK_APP_SECRET");
    }

    @Override
    protected void onDestroy() {
        // Drops pending ticks so the handler does not update views after the activity is
        // destroyed.
        mHandler.removeMessages(COUNT_DOWN_MSG);
        super.onDestroy();
    }

    @Override
    public void initPresenter() {
        mPresenter=  new VerifyCodePresenter();
    }

    @OnClick(R.id.btn_get_code)
    void getVerifyCode(){
        // A code is requested and the countdown started only after the phone passes checkPhone, so
        // an invalid number leaves the button enabled.
        if (checkPhone()){
            SMSSDK.getVerificationCode("86",mEdtPhone.getText().toString().trim());
            //开启获取验证码倒计时
            startCountDown();
        }
    }

    private void startCountDown(){
        mBtnGetCode.setText(getString(R.string.mms_time_left,mMMSInterval));
        mBtnGetCode.setEnabled(false);
        // The first tick is sent without delay, so the label moves from 60 to 59 at once.
        mHandler.sendEmptyMessage(COUNT_DOWN_MSG);
    }

    @OnClick(R.id.btn_next)
    void next() {
        // The && short-circuits, so checkCode runs only for a valid phone and one field shakes at
        // a time.
        if (checkPhone() && checkCode()){
            // Next stays disabled until endVerify runs, either from the presenter's completion or
            // from failed.
            startVerify();
            mPresenter.verifyCode(mEdtPhone.getText().toString().trim(),mEdtCode.getText().toString().trim());
        }
    }

    @OnClick(R.id.tv_cancel)
    void cancel(){
        finish();
    }

    /**
     * Empty and malformed numbers are rejected separately, each with its own toast and a shake of
     * the field.
     */
    private boolean checkPhone(){
        boolean isValid = false;
        String phone = mEdtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)){
            UiUtils.playShakeAnim(getApplicationContext(), mEdtPhone);
            Utils.showToast(getApplicationContext(),R.string.login_phone_hint);
        }else {
            if (!Utils.isPhoneNumberValid(phone)){
                UiUtils.playShakeAnim(getApplicationContext(), mEdtPhone);
                Utils.showToast(this,R.string.phone_error);
            }else {
                isValid = true;
            }
        }
        return isValid;
    }

    private boolean checkCode(){
        boolean isValid = false;

        String code = mEdtCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)){
            UiUtils.playShakeAnim(getApplicationContext(), mEdtCode);
            Utils.showToast(this,R.string.verify_code_hint);
        }else {
            // The code must be exactly four characters after trimming, so "123" and "12345" are
            // both rejected.
            if (code.length() != 4){
                UiUtils.playShakeAnim(getApplicationContext(), mEdtCode);
                Utils.showToast(this,R.string.verify_code_short);
            }else {
                isValid = true;
            }
        }

        return isValid;
    }

    private void enableMMS(){
        mBtnGetCode.setEnabled(true);
        mBtnGetCode.setText(R.string.get_verify_code);
        // Restores the full interval so the next request counts down from 60 again.
        mMMSInterval = 60;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Once the password screen reports success, this screen closes too.
        if (requestCode == REQUEST_RESET && resultCode == RESULT_OK){
            finish();
        }
    }

    @Override
    public void failed(String error) {
        // Re-enables next so the user can retry after an error.
        endVerify();
        Utils.showToast(getApplicationContext(),error);
    }

    @Override
    public void success(String token) {
        // Passes the token to the password screen and waits for its result under REQUEST_RESET.
        SetPasswdActivity.request(this,token,REQUEST_RESET);
    }

    @Override
    public void startVerify() {
        mTvNext.setEnabled(false);
    }

    @Override
    public void endVerify() {
        mTvNext.setEnabled(true);
    }
}
