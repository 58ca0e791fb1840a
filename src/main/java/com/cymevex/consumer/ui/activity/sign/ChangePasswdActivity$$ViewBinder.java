/*
 * Connects ChangePasswdActivity's annotated fields and click handlers to views in its layout, and
 * clears those fields on unbind. bind finds each view by id and casts it to the field's type. The
 * submit button and the cancel text also get click listeners that call back into the activity.
 */
package com.cymevex.consumer.ui.activity.sign;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymevex.consumer.R;

public class ChangePasswdActivity$$ViewBinder<T extends ChangePasswdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the field when the id is not in the layout, so a
    // layout that drops one of these views fails at bind time.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.edt_original_passwd, "field 'mEdtOriginalPasswd'");
    target.mEdtOriginalPasswd = finder.castView(view, R.id.edt_original_passwd, "field 'mEdtOriginalPasswd'");
    view = finder.findRequiredView(source, R.id.edt_passwd, "field 'mEdtPasswd'");
    target.mEdtPasswd = finder.castView(view, R.id.edt_passwd, "field 'mEdtPasswd'");
    view = finder.findRequiredView(source, R.id.edt_again_passwd, "field 'mEdtAgainPasswd'");
    target.mEdtAgainPasswd = finder.castView(view, R.id.edt_again_passwd, "field 'mEdtAgainPasswd'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'submit'");
    target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
    // DebouncingOnClickListener ignores a click that comes right after another, so a quick double
    // tap runs submit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    // The cancel view only gets a listener and has no field, which is why unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  /**
   * Only the fields are set to null; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.mEdtOriginalPasswd = null;
    target.mEdtPasswd = null;
    target.mEdtAgainPasswd = null;
    target.mBtnSubmit = null;
  }
}
