/*
 * Binds and releases the view field of CategoryListActivity: bind looks up the required recycler
 * view by id in the source and casts it into the target, and unbind clears that reference again.
 */
package com.cymevex.consumer.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.cymevex.consumer.R;

public class CategoryListActivity$$ViewBinder<T extends com.cymevex.consumer.ui.activity.CategoryListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.easy_recycle_view, "field 'mRecyclerView'");
    target.mRecyclerView = (EasyRecyclerView) finder.castView(view, R.id.easy_recycle_view, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
