/*
 * Connects ForgetCashWordActivity's annotated fields and click handlers to views in the
 * verification layout, and clears those fields on unbind. The get-code button, the next button and
 * the cancel text each get a debounced listener that calls the matching activity method. A quick
 * double tap therefore triggers each action once.
 */
package com.cymevex.consumer.ui.activity.sign;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymevex.consumer.R;

public class ForgetCashWordActivity$$ViewBinder<T extends ForgetCashWordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The get-code button both fills a field and gets a listener, so one lookup serves both.
    view = finder.findRequiredView(source, R.id.btn_get_code, "field 'mBtnGetCode' and method 'getVerifyCode'");
    target.mBtnGetCode = finder.castView(view, R.id.btn_get_code, "field 'mBtnGetCode'");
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
    // The next button is bound as a TextView in field mTvNext. Its listener calls next, which runs
    // the input checks before asking for verification.
    view = finder.findRequiredView(source, R.id.btn_next, "field 'mTvNext' and method 'next'");
    target.mTvNext = finder.castView(view, R.id.btn_next, "field 'mTvNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  /**
   * Clears the four fields only. The listeners stay attached, and the cancel view has no field to
   * clear.
   */
  @Override public void unbind(T target) {
    target.mBtnGetCode = null;
    target.mEdtPhone = null;
    target.mEdtCode = null;
    target.mTvNext = null;
  }
}
