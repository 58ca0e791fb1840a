/*
 * ButterKnife binding for CaptureActivity: bind finds the preview and result views in source and
 * assigns them straight to the activity's package-visible fields, failing with the quoted field
 * name if a view is missing; unbind sets both fields back to null.
 */
package com.cymevex.consumer.scan;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevex.consumer.R;

public class CaptureActivity$$ViewBinder<T extends CaptureActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sv_preview, "field 'mSurfaceView'");
    target.mSurfaceView = finder.castView(view, R.id.sv_preview, "field 'mSurfaceView'");
    view = finder.findRequiredView(source, R.id.tv_scan_result, "field 'mTvResult'");
    target.mTvResult = finder.castView(view, R.id.tv_scan_result, "field 'mTvResult'");
  }

  @Override public void unbind(T target) {
    target.mSurfaceView = null;
    target.mTvResult = null;
  }
}
