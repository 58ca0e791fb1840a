/*
 * Connects LoginActivity's layout to it. bind fills the two text boxes and the login button field,
 * and sends taps on the login button, the forgotten-password link and the sign-up link to the
 * target's methods. unbind nulls the three fields but leaves the click listeners set.
 */
package com.cymevex.consumer.ui.activity.sign;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymevex.consumer.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description if the id is absent, so each id here
    // must exist in the login layout.
    view = finder.findRequiredView(source, R.id.edt_account, "field 'mEdtAccount'");
    target.mEdtAccount = finder.castView(view, R.id.edt_account, "field 'mEdtAccount'");
    view = finder.findRequiredView(source, R.id.edt_passwd, "field 'mEdtPasswd'");
    target.mEdtPasswd = finder.castView(view, R.id.edt_passwd, "field 'mEdtPasswd'");
    // The same view serves as a field and a click target, so it is looked up once and then cast
    // separately for the field.
    view = finder.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'login'");
    target.mBtnLogin = finder.castView(view, R.id.btn_login, "field 'mBtnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.login();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forget_passwd, "method 'forgetPasswd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.forgetPasswd();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sign_up, "method 'signUp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.signUp();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mEdtAccount = null;
    target.mEdtPasswd = null;
    target.mBtnLogin = null;
  }
}
