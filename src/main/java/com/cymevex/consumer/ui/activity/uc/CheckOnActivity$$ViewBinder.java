/*
 * Connects CheckOnActivity's view fields to the inflated layout and releases them again. bind
 * finds each id through the finder, which throws if a required view is absent, casts it into the
 * matching field, and gives full_bg_layout a click handler that calls cancleView. unbind nulls the
 * same five fields so the activity stops holding those views.
 */
package com.cymevex.consumer.ui.activity.uc;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymevex.consumer.R;

public class CheckOnActivity$$ViewBinder<T extends CheckOnActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.check_on_gridview, "field 'mCheckOnGV'");
    target.mCheckOnGV = finder.castView(view, R.id.check_on_gridview, "field 'mCheckOnGV'");
    view = finder.findRequiredView(source, R.id.check_on_gif, "field 'mCheckOngif'");
    target.mCheckOngif = finder.castView(view, R.id.check_on_gif, "field 'mCheckOngif'");
    view = finder.findRequiredView(source, R.id.check_day_tv, "field 'mCheckDayTv'");
    target.mCheckDayTv = finder.castView(view, R.id.check_day_tv, "field 'mCheckDayTv'");
    view = finder.findRequiredView(source, R.id.gif_layout, "field 'mGifLayout'");
    target.mGifLayout = finder.castView(view, R.id.gif_layout, "field 'mGifLayout'");
    // This one view serves both a field and a click method, so its description names both.
    view = finder.findRequiredView(source, R.id.full_bg_layout, "field 'mFullBgLayout' and method 'cancleView'");
    target.mFullBgLayout = finder.castView(view, R.id.full_bg_layout, "field 'mFullBgLayout'");
    // The debouncing listener filters out rapid repeat clicks before calling cancleView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancleView();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mCheckOnGV = null;
    target.mCheckOngif = null;
    target.mCheckDayTv = null;
    target.mGifLayout = null;
    target.mFullBgLayout = null;
  }
}
