/*
 * Turns the password layout into a numeric six-digit form in onCreate, then checks the input in
 * submit before SetPaywordPresenter sends it. Submit stays disabled while the request is out.
 * failed enables it again, while success updates the stored user through SessionManager, shows a
 * toast and closes the screen.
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
import com.cymevex.consumer.bean.UserBean;
import com.cymevex.consumer.helper.SessionManager;
import com.cymevex.consumer.presenter.SetPaywordPresenter;
import com.cymevex.mvp.SetPaywordContact;
import com.cymevex.ui.MvpActivity;
import com.cymevex.utils.UiUtils;
import com.cymevex.utils.Utils;

/**
 * Sets the first cash password: six digits, typed twice. After success the stored user has a cash
 * password, so SessionManager.hasPayWord() is true from then on.
 */
public class SetPayWordActivity extends MvpActivity<SetPaywordPresenter> implements SetPaywordContact.View {
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.edt_passwd)
    EditText mEdtPasswd;
    @Bind(R.id.edt_again_passwd)
    EditText mEdtAgainPasswd;
    @Bind(R.id.btn_submit)
    View mBtnSubmit;

    public static void show(Activity activity) {
        Intent intent = new Intent(activity, SetPayWordActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_passwd);
        // Title, hints, keyboard type and length are set in code here, overriding whatever the
        // layout gives both fields.
        mTvTitle.setText(R.string.profile_set_pay_word);
        mEdtPasswd.setHint(R.string.set_pay_word_hint);
        mEdtPasswd.setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD | InputType.TYPE_CLASS_NUMBER);
        // LengthFilter stops typing at six characters, so submit only has to reject shorter or
        // non-digit input.
        mEdtPasswd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        mEdtAgainPasswd.setHint(R.string.set_pay_word_hint_again);
        mEdtAgainPasswd.setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD | InputType.TYPE_CLASS_NUMBER);
        mEdtAgainPasswd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
    }

    @Override
    public void initPresenter() {
        mPresenter = new SetPaywordPresenter();
    }

    @OnClick(R.id.btn_submit)
    void submit() {
        String passwd = mEdtPasswd.getText().toString().trim();
        if (TextUtils.isEmpty(passwd)) {
            UiUtils.playShakeAnim(getApplicationContext(), mEdtPasswd);
            Utils.showToast(getApplicationContext(), R.string.set_pay_word_hint);
            return;
        }
        // After trimming, the input must be exactly six digits: "12345" and "12345a" fail here,
        // while "123456" passes.
        if (!passwd.matches("\\d{6}")) {
            UiUtils.playShakeAnim(getApplicationContext(), mEdtPasswd);
            Utils.showToast(getApplicationContext(), R.string.pay_word_length_error);
            return;
        }
        // The second entry is trimmed the same way before comparing, so trailing spaces alone
        // never cause a mismatch.
        if (!passwd.equals(mEdtAgainPasswd.getText().toString().trim())) {
            UiUtils.playShakeAnim(getApplicationContext(), mEdtAgainPasswd);
            Utils.showToast(getApplicationContext(), R.string.passwd_not_same);
            return;
        }
        // Only failed enables the button again; success closes the screen instead.
        mBtnSubmit.setEnabled(false);
        mPresenter.setPayword(passwd);
    }

    @OnClick(R.id.tv_cancel)
    void cancel() {
        finish();
    }

    @Override
    public void failed(String message) {
        mBtnSubmit.setEnabled(true);
        Utils.showToast(getApplicationContext(), message);
    }

    @Override
    public void success() {
        // The reply carries no profile, so the stored user is marked here.
        SessionManager manager = SessionManager.getInstance(this);
        UserBean user = manager.getUserBean();
        // With no stored user there is nothing to update, but the success toast and finish still
        // happen.
        if (user != null) {
            user.setHas_cash_password(true);
            manager.updateUserBean(user);
        }
        UiUtils.showToast(getApplicationContext(), R.mipmap.ic_done, R.string.profile_pay_word_set_success);
        finish();
    }
}
