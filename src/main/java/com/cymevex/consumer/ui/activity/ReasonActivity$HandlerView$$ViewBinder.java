/*
 * Fills a HandlerView's avatar, name and career fields from the views found under its root by id;
 * each view is required, and unbind sets the three fields back to null.
 */
package com.cymevex.consumer.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevex.consumer.R;

public class ReasonActivity$HandlerView$$ViewBinder<T extends ReasonActivity.HandlerView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Ids are looked up in the source passed to ButterKnife.bind, here the handler container
        // rather than the whole activity.
        view = finder.findRequiredView(source, R.id.sdv_handler_avatar, "field 'mSdvAvatar'");
        target.mSdvAvatar = finder.castView(view, R.id.sdv_handler_avatar, "field 'mSdvAvatar'");
        view = finder.findRequiredView(source, R.id.tv_handler_name, "field 'mTvName'");
        target.mTvName = finder.castView(view, R.id.tv_handler_name, "field 'mTvName'");
        view = finder.findRequiredView(source, R.id.tv_handler_career, "field 'mTvIdentifier'");
        target.mTvIdentifier = finder.castView(view, R.id.tv_handler_career, "field 'mTvIdentifier'");
    }

    @Override
    public void unbind(T target) {
        target.mSdvAvatar = null;
        target.mTvName = null;
        target.mTvIdentifier = null;
    }
}
