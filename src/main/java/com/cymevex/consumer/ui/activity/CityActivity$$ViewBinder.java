/*
 * Binds CityActivity's progress view, error view and expandable city list by id from the source,
 * each one required, and unbind sets all three fields back to null so the activity no longer holds
 * those views.
 */
package com.cymevex.consumer.ui.activity;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import com.cymevex.consumer.R;

public class CityActivity$$ViewBinder<T extends com.cymevex.consumer.ui.activity.CityActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_progress, "field 'mProgressView'");
    target.mProgressView = view;
    view = finder.findRequiredView(source, R.id.view_error, "field 'mErrorView'");
    target.mErrorView = view;
    view = finder.findRequiredView(source, R.id.elv_cities, "field 'mExpandableListView'");
    // Only the list is cast, since the other two fields are plain View.
    target.mExpandableListView = (ExpandableListView) finder.castView(view, R.id.elv_cities, "field 'mExpandableListView'");
  }

  @Override
  public void unbind(T target) {
    target.mProgressView = null;
    target.mErrorView = null;
    target.mExpandableListView = null;
  }
}
