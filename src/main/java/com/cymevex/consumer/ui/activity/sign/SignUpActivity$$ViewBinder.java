/*
 * Fills SignUpActivity's phone, code, password and mEdtRefPhone boxes and its two buttons into
 * fields. Taps on the get-code button go to getVerifyCode and taps on the sign-up button go to
 * signUp. unbind nulls all six fields.
 */
package com.cymevex.consumer.ui.activity.sign;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymevex.consumer.R;

public class SignUpActivity$$ViewBinder<T extends SignUpActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_phone, "field 'mEdtPhone'");
    target.mEdtPhone = finder.castView(view, R.id.edt_phone, "field 'mEdtPhone'");
    view = finder.findRequiredView(source, R.id.edt_verify_code, "field 'mEdtCode'");
    target.mEdtCode = finder.castView(view, R.id.edt_verify_code, "field 'mEdtCode'");
    // The get-code button is both a field and a click target, so it is looked up once and cast for
    // the field, while the listener goes on the same view.
    view = finder.findRequiredView(source, R.id.btn_get_code, "field 'mBtnGetCode' and method 'getVerifyCode'");
    target.mBtnGetCode = finder.castView(view, R.id.btn_get_code, "field 'mBtnGetCode'");
    // The debouncing listener turns a quick double tap into a single getVerifyCode call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getVerifyCode();
      }
    });
    view = finder.findRequiredView(source, R.id.edt_passwd, "field 'mEdtPasswd'");
    target.mEdtPasswd = finder.castView(view, R.id.edt_passwd, "field 'mEdtPasswd'");
    view = finder.findRequiredView(source, R.id.edt_ref_phone, "field 'mEdtRefPhone'");
    target.mEdtRefPhone = finder.castView(view, R.id.edt_ref_phone, "field 'mEdtRefPhone'");
    view = finder.findRequiredView(source, R.id.btn_sign_up, "field 'mBtnSignUp' and method 'signUp'");
    target.mBtnSignUp = finder.castView(view, R.id.btn_sign_up, "field 'mBtnSignUp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.signUp();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views and still hold the target.
   */
  @Override public void unbind(T target) {
    target.mEdtPhone = null;
    target.mEdtCode = null;
    target.mBtnGetCode = null;
    target.mEdtPasswd = null;
    target.mEdtRefPhone = null;
    target.mBtnSignUp = null;
  }
}
