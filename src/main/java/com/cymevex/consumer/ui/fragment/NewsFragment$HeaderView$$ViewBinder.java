/*
 * Binds the news header's image and title fields and routes taps on the image to HeaderView.click
 * through a debouncing listener. unbind nulls both fields.
 */
package com.cymevex.consumer.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymevex.consumer.R;

public class NewsFragment$HeaderView$$ViewBinder<T extends com.cymevex.consumer.ui.fragment.NewsFragment.HeaderView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The image is both a bound field and the click target, so one lookup serves both.
    view = finder.findRequiredView(source, R.id.sdv_image, "field 'mSdvImage' and method 'click'");
    target.mSdvImage = finder.castView(view, R.id.sdv_image, "field 'mSdvImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_news_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_news_title, "field 'mTvTitle'");
  }

  @Override
  public void unbind(T target) {
    target.mSdvImage = null;
    target.mTvTitle = null;
  }
}
