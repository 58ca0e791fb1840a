/*
 * Butter Knife binder for MainActivity: bind looks up the required tab_pager view and stores it in
 * mViewPager, and unbind clears that field again.
 */
package com.cymevex.consumer.ui.activity;

import android.view.View;

import com.cymevex.consumer.R;
import com.cymevex.widget.NoScrollViewPager;

public class MainActivity$$ViewBinder<T extends MainActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string names the target field in lookup and cast errors.
    view = finder.findRequiredView(source, R.id.tab_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.tab_pager, "field 'mViewPager'");
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
  }
}
