/*
 * Connects the user-center fragment's layout to its fields and click handlers. bind looks up each
 * required view by id in the source. It casts the four views that back fields and stores them on
 * the target. It then attaches debouncing click listeners that call the fragment's handler
 * methods. unbind clears only those four fields; the listeners stay on their views.
 */
package com.cymevex.consumer.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cymevex.consumer.R;

public class UserCenterFragment$$ViewBinder<T extends UserCenterFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each listener captures the final target rather
        // than the view.
        View view;
        // The description string names the field and method that need this id, so a missing id
        // yields an error saying which binding failed.
        view = finder.findRequiredView(source, R.id.sdv_user_avatar, "field 'mSdvAvatar' and method 'pickAvatar'");
        target.mSdvAvatar = (SimpleDraweeView) finder.castView(view, R.id.sdv_user_avatar, "field 'mSdvAvatar'");
        // The debouncing listener forwards a tap to the target; avatar taps go to pickAvatar and
        // name taps go to account.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pickAvatar();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName' and method 'account'");
        target.mTvUserName = (TextView) finder.castView(view, R.id.tv_user_name, "field 'mTvUserName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.account();
            }
        });
        // The id view is only displayed, so it gets a field but no listener.
        view = finder.findRequiredView(source, R.id.tv_user_id, "field 'mTvUserId'");
        target.mTvUserId = (TextView) finder.castView(view, R.id.tv_user_id, "field 'mTvUserId'");
        view = finder.findRequiredView(source, R.id.tv_uc_shangjia, "field 'mShangJia' and method 'showShangjia'");
        target.mShangJia = (TextView) finder.castView(view, R.id.tv_uc_shangjia, "field 'mShangJia'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showShangjia();
            }
        });
        // The settings, share, account and credit views are bound for clicks only, with no field,
        // so unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.tv_uc_settings, "method 'settings'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.settings();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_uc_share, "method 'invite'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.invite();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_uc_account, "method 'myAccount'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myAccount();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_uc_credit, "method 'showCredit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showCredit();
            }
        });
    }

    /**
     * Nulling the fields drops the fragment's references to the layout views; code that touches
     * them after unbind will see null.
     */
    @Override
    public void unbind(T target) {
        target.mSdvAvatar = null;
        target.mTvUserName = null;
        target.mTvUserId = null;
        target.mShangJia = null;
    }
}
