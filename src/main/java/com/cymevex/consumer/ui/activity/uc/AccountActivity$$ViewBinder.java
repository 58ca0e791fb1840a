/*
 * Binds AccountActivity's views for ButterKnife. The balance text and the records container are
 * found and cast into the activity's fields, and the two withdrawal buttons and the record button
 * each get a debounced click listener that calls the matching activity method. unbind clears only
 * the two fields, and the listeners stay on the views.
 */
package com.cymevex.consumer.ui.activity.uc;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymevex.consumer.R;

public class AccountActivity$$ViewBinder<T extends AccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing from the layout, so
    // a renamed id breaks binding at once.
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'mTvBalance'");
    target.mTvBalance = finder.castView(view, R.id.tv_balance, "field 'mTvBalance'");
    view = finder.findRequiredView(source, R.id.ll_balance_records, "field 'mLlRecords'");
    target.mLlRecords = finder.castView(view, R.id.ll_balance_records, "field 'mLlRecords'");
    view = finder.findRequiredView(source, R.id.tv_withdraw_alipay, "method 'withdrawAlipay'");
    // DebouncingOnClickListener drops repeated taps that arrive before the first click has been
    // handled, so a double tap opens the withdrawal screen only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.withdrawAlipay();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_withdraw_wechat, "method 'withdrawWechat'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.withdrawWechat();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_withdraw_record, "method 'showWithdrawRecord'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.showWithdrawRecord();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.mTvBalance = null;
    target.mLlRecords = null;
  }
}
