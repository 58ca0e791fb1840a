/*
 * Wires the two buttons of the More tab to showShangjia and showjilu, using debouncing click
 * listeners. No view fields are bound, so unbind has nothing to clear.
 */
package com.cymevex.consumer.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymevex.consumer.R;

public class MoreFragment$$ViewBinder<T extends com.cymevex.consumer.ui.fragment.MoreFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.zhoubianbtn, "method 'showShangjia'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showShangjia();
      }
    });
    view = finder.findRequiredView(source, R.id.jilubtn, "method 'showjilu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showjilu();
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
