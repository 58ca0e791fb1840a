/*
 * Wires UserInfoActivity's views to its fields and click handlers. bind looks up each required
 * view by id in the source and casts it into the matching field. The gender, city and nick-name
 * rows and the avatar row also get a DebouncingOnClickListener that calls the activity's handler.
 * unbind nulls the five view fields; the avatar row has no field, so there is nothing to clear for
 * it.
 */
package com.cymevex.consumer.ui.activity.uc;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cymevex.consumer.R;
import com.cymevex.widget.LeftTextEdit;

public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sdv_avatar, "field 'mSdvAvatar'");
    target.mSdvAvatar = finder.castView(view, R.id.sdv_avatar, "field 'mSdvAvatar'");
    view = finder.findRequiredView(source, R.id.lte_account, "field 'mLteAccount'");
    target.mLteAccount = finder.castView(view, R.id.lte_account, "field 'mLteAccount'");
    // One lookup serves both the field and the listener, and the description string names both for
    // the error raised if the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.lte_gender, "field 'mLteGender' and method 'pickGender'");
    target.mLteGender = finder.castView(view, R.id.lte_gender, "field 'mLteGender'");
    // DebouncingOnClickListener ignores a click that follows too closely on one it has just
    // handled, so a double tap calls pickGender once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.pickGender();
        }
      });
    view = finder.findRequiredView(source, R.id.lte_city, "field 'mLteCity' and method 'pickCity'");
    target.mLteCity = finder.castView(view, R.id.lte_city, "field 'mLteCity'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.pickCity();
        }
      });
    view = finder.findRequiredView(source, R.id.lte_nick_name, "field 'mLteNickName' and method 'editNickName'");
    target.mLteNickName = finder.castView(view, R.id.lte_nick_name, "field 'mLteNickName'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.editNickName();
        }
      });
    // The avatar row is looked up only to attach pickAvatar.
    view = finder.findRequiredView(source, R.id.rl_avatar, "method 'pickAvatar'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.pickAvatar();
        }
      });
  }

  /**
   * Only the field references are cleared; the listeners stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.mSdvAvatar = null;
    target.mLteAccount = null;
    target.mLteGender = null;
    target.mLteCity = null;
    target.mLteNickName = null;
  }
}
