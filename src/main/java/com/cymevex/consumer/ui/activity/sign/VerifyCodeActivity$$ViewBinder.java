/*
 * Connects VerifyCodeActivity to its layout. bind looks up each required view by id, stores the
 * get-code button, the two input fields and the next button in the target's fields, and routes
 * clicks to getVerifyCode, next and cancel through debouncing listeners. unbind clears only the
 * stored view fields.
 */
package com.cymevex.consumer.ui.activity.sign;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymevex.consumer.R;

public class VerifyCodeActivity$$ViewBinder<T extends VerifyCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used in the failure message if the layout has no view with this
    // id; findRequiredView does not return null.
    view = finder.findRequiredView(source, R.id.btn_get_code, "field 'mBtnGetCode' and method 'getVerifyCode'");
    target.mBtnGetCode = finder.castView(view, R.id.btn_get_code, "field 'mBtnGetCode'");
    // DebouncingOnClickListener drops repeat clicks arriving in quick succession, so a double tap
    // requests only one code.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerifyCode();
      }
    });
    view = finder.findRequiredView(source, R.id.edt_phone, "field 'mEdtPhone'");
    target.mEdtPhone = finder.castView(view, R.id.edt_phone, "field 'mEdtPhone'");
    view = finder.findRequiredView(source, R.id.edt_verify_code, "field 'mEdtCode'");
    target.mEdtCode = finder.castView(view, R.id.edt_verify_code, "field 'mEdtCode'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'mTvNext' and method 'next'");
    target.mTvNext = finder.castView(view, R.id.btn_next, "field 'mTvNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    // The cancel view gets a click handler but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only fields are nulled; the click listeners set in bind stay attached to their views.
    target.mBtnGetCode = null;
    target.mEdtPhone = null;
    target.mEdtCode = null;
    target.mTvNext = null;
  }
}
