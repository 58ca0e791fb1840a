/*
 * Connects WithdrawalActivity's rows and button to its fields and handlers. bind finds each
 * required view by id and stores the account, name, amount and balance rows in their fields. It
 * sets debounced click listeners on the account row (showInput), the name row (showNameInput) and
 * the withdraw button (withdrawal). unbind clears the four fields; the button has no field.
 */
package com.cymevex.consumer.ui.activity.uc;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymevex.consumer.R;
import com.cymevex.widget.LeftTextEdit;

public class WithdrawalActivity$$ViewBinder<T extends WithdrawalActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The account row is both a field and a click target, so one lookup serves both.
    view = finder.findRequiredView(source, R.id.lte_withdrawal_account, "field 'mLetAccount' and method 'showInput'");
    target.mLetAccount = finder.castView(view, R.id.lte_withdrawal_account, "field 'mLetAccount'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.showInput();
        }
      });
    view = finder.findRequiredView(source, R.id.lte_withdrawal_name, "field 'mLetName' and method 'showNameInput'");
    target.mLetName = finder.castView(view, R.id.lte_withdrawal_name, "field 'mLetName'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.showNameInput();
        }
      });
    // The amount and balance rows are bound without a click handler.
    view = finder.findRequiredView(source, R.id.lte_withdrawal_money, "field 'mLetMoney'");
    target.mLetMoney = finder.castView(view, R.id.lte_withdrawal_money, "field 'mLetMoney'");
    view = finder.findRequiredView(source, R.id.let_valid_money, "field 'mLetValidMoney'");
    target.mLetValidMoney = finder.castView(view, R.id.let_valid_money, "field 'mLetValidMoney'");
    // The button is looked up only to attach withdrawal; a debounced listener stops a double tap
    // from running the checks twice.
    view = finder.findRequiredView(source, R.id.btn_withdrawal, "method 'withdrawal'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.withdrawal();
        }
      });
  }

  /**
   * Clears each field that bind stores, so the activity no longer references those views.
   */
  @Override
  public void unbind(T target) {
    target.mLetAccount = null;
    target.mLetName = null;
    target.mLetMoney = null;
    target.mLetValidMoney = null;
  }
}
