/*
 * Checks the signed-in user's phone with an SMS code before letting them set a new cash password.
 * The phone field is filled from the session and locked. The get-code button sends an SMS through
 * SMSSDK and starts a countdown run by a Handler. next checks the phone and a 4-character code,
 * then asks the presenter to verify them. On success the presenter's token opens
 * SetCashWordActivity for a result, and this screen closes when that one returns RESULT_OK.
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
import com.cymevex.consumer.helper.SessionManager;
import com.cymevex.consumer.presenter.ForgetCashWordPresenter;
import com.cymevex.mvp.VerifyCodeContact;
import com.cymevex.ui.MvpActivity;
import com.cymevex.utils.UiUtils;
import com.cymevex.utils.Utils;

public class ForgetCashWordActivity extends MvpActivity<ForgetCashWordPresenter>
        implements VerifyCodeContact.View {

    /**
     * COUNT_DOWN_MSG marks the countdown ticks, and REQUEST_RESET is the request code that
     * onActivityResult matches.
     */
    private static final int COUNT_DOWN_MSG = 100;
    private static final int REQUEST_RESET = 200;
    private static final String PHONE = "phone";
    @Bind(R.id.btn_get_code)
    TextView mBtnGetCode;
    @Bind(R.id.edt_phone)
    EditText mEdtPhone;
    @Bind(R.id.edt_verify_code)
    EditText mEdtCode;
    @Bind(R.id.btn_next)
    TextView mTvNext;

    /**
     * Seconds left before another code can be requested. enableMMS resets it to 60 after each
     * countdown.
     */
    private int mMMSInterval = 60;
    /**
     * Each tick counts down before drawing, so the first message, sent at once, shows 59, and one
     * tick follows each second. When the count reaches 0, about 59 seconds after the tap, the
     * button is re-enabled, the counter goes back to 60 and no further tick is queued.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == COUNT_DOWN_MSG) {
                mMMSInterval--;
                if (mMMSInterval <= 0) {
                    enableMMS();
                    mHandler.removeMessages(COUNT_DOWN_MSG);
                } else {
                    mBtnGetCode.setText(getString(R.string.mms_time_left, mMMSInterval));
                    mHandler.sendEmptyMessageDelayed(COUNT_DOWN_MSG, 1000);
                }
            }
        }
    };

    public static void requestVerifyCode(Activity activity, String phone) {
        Intent intent = new Intent(activity, ForgetCashWordActivity.class);
        intent.putExtra(PHONE, phone);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify);
        SessionManager sessionManager = SessionManager.getInstance(this);
        // The number comes from the session user, and the field is disabled and unfocusable so the
        // user cannot edit it.
        mEdtPhone.setText(sessionManager.getUserBean().getMobile_no());
        mEdtPhone.setEnabled(false);
        mEdtPhone.setFocusable(false);
        // 初始化SMSSDK
        SMSSDK.initSDK(this, "YOUR_SMS_APP_KEY", "YOUR_SMS_APP_SECRET");
    }

    @Override
    protected void onDestroy() {
        // Pending ticks are removed so the countdown stops updating the button once the screen is
        // gone.
        mHandler.removeMessages(COUNT_DOWN_MSG);
        super.onDestroy();
    }


    @Override
    public void initPresenter() {
        mPresenter = new ForgetCashWordPresenter();
    }

    /**
     * startCountDown disables this button, so a new code cannot be requested until the countdown
     * ends.
     */
    @OnClick(R.id.btn_get_code)
    void getVerifyCode() {
        if (checkPhone()) {
            SMSSDK.getVerificationCode("86", mEdtPhone.getText().toString().trim());
            startCountDown();
        }
    }

    private void startCountDown() {
        // The full 60 shows until the first tick replaces it with 59.
        mBtnGetCode.setText(getString(R.string.mms_time_left, mMMSInterval));
        mBtnGetCode.setEnabled(false);
        mHandler.sendEmptyMessage(COUNT_DOWN_MSG);
    }

    @OnClick(R.id.btn_next)
    void next() {
        // The checks run in order and stop at the first failure, so only one field shakes. Next is
        // disabled before the request, and only failed turns it back on, through endVerify.
        if (checkPhone() && checkCode()) {
            startVerify();
            mPresenter.verifyCode(mEdtPhone.getText().toString().trim(), mEdtCode.getText().toString().trim());
        }
    }

    @OnClick(R.id.tv_cancel)
    void cancel() {
        this.finish();
    }

    private boolean checkPhone() {
        String phone = mEdtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            UiUtils.playShakeAnim(getApplicationContext(), mEdtPhone);
            Utils.showToast(getApplicationContext(), R.string.login_phone_hint);
            return false;
        }
        if (!Utils.isPhoneNumberValid(phone)) {
            UiUtils.playShakeAnim(getApplicationContext(), mEdtPhone);
            Utils.showToast(this, R.string.phone_error);
            return false;

        }
        return true;
    }

    private boolean checkCode() {
        String code = mEdtCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            UiUtils.playShakeAnim(getApplicationContext(), mEdtCode);
            Utils.showToast(this, R.string.verify_code_hint);
            return false;
        }
        // The code must be exactly 4 characters after trimming, so "123" and "12345" are both
        // rejected.
        if (code.length() != 4) {
            UiUtils.playShakeAnim(getApplicationContext(), mEdtCode);
            Utils.showToast(this, R.string.verify_code_short);
            return false;
        }
        return true;
    }

    private void enableMMS() {
        mBtnGetCode.setEnabled(true);
        mBtnGetCode.setText(R.string.get_verify_code);
        mMMSInterval = 60;
    }

    /**
     * Only RESULT_OK from the set-password screen closes this one; any other result keeps it open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_RESET && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void failed(String error) {
        endVerify();
        Utils.showToast(getApplicationContext(), error);
    }

    /**
     * Next stays disabled here. The token goes to SetCashWordActivity, and that screen's result
     * decides whether this one finishes.
     */
    @Override
    public void success(String token) {
        SetCashWordActivity.request(this, token, REQUEST_RESET);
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
