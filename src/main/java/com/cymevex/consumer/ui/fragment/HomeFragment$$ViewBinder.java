/*
 * Binds the home fragment's views and click handlers from its layout, and clears them again on
 * unbind. bind looks up each view by id. It stores the view in the matching field on the target,
 * casting it where the field type is narrower than View. For the location label, the request-help
 * row and the check-on button it also attaches a DebouncingOnClickListener, which calls back into
 * the fragment and drops rapid repeat taps. unbind nulls the same six fields so the fragment keeps
 * no view references after its layout is gone.
 */
package com.cymevex.consumer.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymevex.consumer.R;

public class HomeFragment$$ViewBinder<T extends com.cymevex.consumer.ui.fragment.HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_location, "field 'mTvLocation' and method 'pickCity'");
    target.mTvLocation = finder.castView(view, R.id.tv_location, "field 'mTvLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickCity();
      }
    });
    view = finder.findRequiredView(source, R.id.banner, "field 'mBanner'");
    target.mBanner = finder.castView(view, R.id.banner, "field 'mBanner'");
    view = finder.findRequiredView(source, R.id.c_progress_bar, "field 'mCircleProgressBar'");
    target.mCircleProgressBar = finder.castView(view, R.id.c_progress_bar, "field 'mCircleProgressBar'");
    // mVRequest and mVLabel are declared as plain View, so the found view is assigned directly
    // without castView.
    view = finder.findRequiredView(source, R.id.rl_request_help, "field 'mVRequest' and method 'requestHelp'");
    target.mVRequest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestHelp();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_request_help, "field 'mVLabel'");
    target.mVLabel = view;
    view = finder.findRequiredView(source, R.id.checkon, "field 'mcheckon' and method 'CheckOn'");
    target.mcheckon = finder.castView(view, R.id.checkon, "field 'mcheckon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.CheckOn();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here; the click listeners stay attached to the views
    // themselves.
    target.mTvLocation = null;
    target.mBanner = null;
    target.mCircleProgressBar = null;
    target.mVRequest = null;
    target.mVLabel = null;
    target.mcheckon=null;
  }
}
