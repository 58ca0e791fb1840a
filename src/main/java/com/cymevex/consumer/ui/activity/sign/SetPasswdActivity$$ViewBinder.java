/*
 * Binds SetPasswdActivity's title, password box, repeat box and submit button into its fields, and
 * routes taps on submit and cancel to the target. unbind nulls the four fields and leaves the
 * listeners in place.
 */
package com.cymevex.consumer.ui.activity.sign;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymevex.consumer.R;

public class SetPasswdActivity$$ViewBinder<T extends com.cymevex.consumer.ui.activity.sign.SetPasswdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with its quoted description if the layout lacks that id, which catches a
    // renamed or removed view at bind time.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.edt_passwd, "field 'mEdtPasswd'");
    target.mEdtPasswd = (EditText) finder.castView(view, R.id.edt_passwd, "field 'mEdtPasswd'");
    view = finder.findRequiredView(source, R.id.edt_again_passwd, "field 'mEdtAgainPasswd'");
    target.mEdtAgainPasswd = (EditText) finder.castView(view, R.id.edt_again_passwd, "field 'mEdtAgainPasswd'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'submit'");
    target.mBtnSubmit = view;
    // The debouncing listener keeps a fast double tap from calling submit twice before the button
    // is disabled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submit();
      }
    });
    // Cancel has no field, only a listener, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.mEdtPasswd = null;
    target.mEdtAgainPasswd = null;
    target.mBtnSubmit = null;
  }
}
