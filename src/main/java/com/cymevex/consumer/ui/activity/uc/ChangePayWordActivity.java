/*
 * A screen for changing a six-digit numeric payment password. onCreate configures the three entry
 * fields for masked digits capped at six characters. submit checks them locally and then hands the
 * old and new values to the presenter. The presenter answers through failed or success: failed
 * re-enables the submit button for another try, and success closes the screen. The forget-password
 * link leaves this flow and starts the verification-code request instead.
 */
package com.cymevex.consumer.ui.activity.uc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cymevex.consumer.R;
import com.cymevex.consumer.presenter.ChangePaywordPresenter;
import com.cymevex.consumer.ui.activity.sign.ForgetCashWordActivity;
import com.cymevex.mvp.ChangePaywordContact;
import com.cymevex.ui.MvpActivity;
import com.cymevex.utils.UiUtils;
import com.cymevex.utils.Utils;

/**
 * The presenter calls back into this class through the View interface, with failed or success.
 */
public class ChangePayWordActivity extends MvpActivity<ChangePaywordPresenter> implements ChangePaywordContact.View {
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.edt_original_passwd)
    EditText mEdtOriginalPasswd;
    @Bind(R.id.edt_passwd)
    EditText mEdtPasswd;
    @Bind(R.id.edt_again_passwd)
    EditText mEdtAgainPasswd;
    @Bind(R.id.btn_submit)
    View mBtnSubmit;
    @Bind(R.id.tv_cancel)
    TextView mTvCancel;
    @Bind(R.id.tv_forget_passwd)
    TextView mTvForgetPasswd;

    /**
     * No extras are put on the intent, so the screen always opens with empty fields.
     */
    public static void show(Activity activity){
        Intent intent = new Intent(activity,ChangePayWordActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_passwd);
        mTvTitle.setText(R.string.change_pay_word);
        mTvForgetPasswd.setVisibility(View.VISIBLE);
        // The number class with the password variation gives a digit keypad and masked text.
        // LengthFilter(6) stops typing at six characters, so submit's length check can only catch
        // entries that are too short; for example, "1234" has length 4 and is rejected.
        mEdtOriginalPasswd.setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD|InputType.TYPE_CLASS_NUMBER);
        mEdtOriginalPasswd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        mEdtPasswd.setHint(R.string.set_pay_word_hint);
        mEdtPasswd.setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD|InputType.TYPE_CLASS_NUMBER);
        mEdtPasswd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        mEdtAgainPasswd.setHint(R.string.set_pay_word_hint_again);
        mEdtAgainPasswd.setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD|InputType.TYPE_CLASS_NUMBER);
        mEdtAgainPasswd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
    }

    @Override
    public void initPresenter() {
        // mPresenter must be set here, because submit calls it.
        mPresenter = new ChangePaywordPresenter();
    }

    @OnClick(R.id.btn_submit)
    void submit(){
        // The checks run in a fixed order: old password empty, old length, new empty, new length,
        // confirmation match. The first one that fails shakes its field, shows a toast and
        // returns, so at most one error shows per tap.
        String originalPasswd = mEdtOriginalPasswd.getText().toString().trim();
        if (TextUtils.isEmpty(originalPasswd)){
            UiUtils.playShakeAnim(getApplicationContext(),mEdtOriginalPasswd);
            Utils.showToast(getApplicationContext(), R.string.login_passwd_hint);
            return;
        }
        if (originalPasswd.length() != 6){
            UiUtils.playShakeAnim(getApplicationContext(),mEdtOriginalPasswd);
            Utils.showToast(getApplicationContext(),R.string.pay_word_length_error);
            return;
        }
        String passwd = mEdtPasswd.getText().toString().trim();
        if (TextUtils.isEmpty(passwd)){
            UiUtils.playShakeAnim(getApplicationContext(),mEdtPasswd);
            Utils.showToast(getApplicationContext(), R.string.login_passwd_hint);
            return;
        }
        if (passwd.length() != 6){
            UiUtils.playShakeAnim(getApplicationContext(),mEdtPasswd);
            Utils.showToast(getApplicationContext(),R.string.pay_word_length_error);
            return;
        }
        // The confirmation is only compared, never length-checked. For example, new "123456" with
        // an empty confirmation fails here as a mismatch.
        if (!passwd.equals(mEdtAgainPasswd.getText().toString().trim())){
            UiUtils.playShakeAnim(getApplicationContext(),mEdtAgainPasswd);
            Utils.showToast(getApplicationContext(),R.string.passwd_not_same);
            return;
        }
        // The button is disabled so that a second request can't start while one is pending. Only
        // failed turns it back on; on success the screen closes.
        mBtnSubmit.setEnabled(false);
        mPresenter.changePayword(originalPasswd, passwd);
    }

    @OnClick(R.id.tv_cancel)
    void cancel(){
        finish();
    }


    @Override
    public void failed(String error) {
        // Re-enabling here is what lets the user retry after the presenter reports an error. The
        // error text is shown exactly as received.
        mBtnSubmit.setEnabled(true);
        Utils.showToast(getApplicationContext(), error);
    }

    @Override
    public void success() {
        // The icon toast is shown before finish, using the application context, so it stays
        // visible after the activity closes.
        UiUtils.showToast(getApplicationContext(), R.mipmap.ic_done, R.string.passwd_change_success);
        finish();
    }

    @OnClick(R.id.tv_forget_passwd)
    public void onClick() {
        // Starts the forgot-password flow from this activity and passes null as the second
        // argument; this screen stays open underneath.
        ForgetCashWordActivity.requestVerifyCode(this,null);
    }
}
