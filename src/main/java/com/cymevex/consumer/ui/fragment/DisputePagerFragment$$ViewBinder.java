/*
 * Binds DisputePagerFragment's two @Bind fields: bind finds the pager and the tab strip by id in
 * source and casts them, and unbind sets both back to null.
 */
package com.cymevex.consumer.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.cymevex.consumer.R;
import com.cymevex.widget.PagerSlidingTabStrip;

public class DisputePagerFragment$$ViewBinder<T extends com.cymevex.consumer.ui.fragment.DisputePagerFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field, if the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.pager, "field 'mViewPager'");

    view = finder.findRequiredView(source, R.id.psts, "field 'mTabStrip'");
    target.mTabStrip = finder.castView(view, R.id.psts, "field 'mTabStrip'");

  }

  @Override
  public void unbind(T target) {
    target.mViewPager = null;
    target.mTabStrip = null;
  }
}
