/*
 * Connects SettingsActivity's two menu rows to its methods with debounced click listeners. No
 * fields are bound, so unbind has nothing to clear.
 */
package com.cymevex.consumer.ui.activity.uc;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymevex.consumer.R;

public class SettingsActivity$$ViewBinder<T extends SettingsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails at bind time with this description if the layout has no such row.
    view = finder.findRequiredView(source, R.id.tv_manager_passwd, "method 'managerPasswd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.managerPasswd();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_notification, "method 'notification'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.notification();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
