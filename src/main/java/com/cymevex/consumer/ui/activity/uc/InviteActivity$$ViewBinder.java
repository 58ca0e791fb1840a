/*
 * Connects InviteActivity's views to its field and click methods. bind looks up the invite code
 * text view and stores it on the target, then gives each of the four share buttons a click
 * listener that calls the matching share method. findRequiredView fails when an id is missing, so
 * every id used here must exist in the layout. unbind clears the stored field.
 */
package com.cymevex.consumer.ui.activity.uc;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymevex.consumer.R;

public class InviteActivity$$ViewBinder<T extends InviteActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_invite_code, "field 'mTvInviteCode'");
        target.mTvInviteCode = finder.castView(view, R.id.tv_invite_code, "field 'mTvInviteCode'");
        view = finder.findRequiredView(source, R.id.fl_sina, "method 'shareWeibo'");
        // DebouncingOnClickListener ignores repeated clicks arriving in quick succession, so a
        // double tap starts only one share.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareWeibo();
            }
        });
        view = finder.findRequiredView(source, R.id.fl_qq, "method 'shareQQ'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareQQ();
            }
        });
        view = finder.findRequiredView(source, R.id.fl_wechat, "method 'shareWechat'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareWechat();
            }
        });
        view = finder.findRequiredView(source, R.id.fl_moment, "method 'shareMoment'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareMoment();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field is cleared; the click listeners stay attached to their views.
        target.mTvInviteCode = null;
    }
}
