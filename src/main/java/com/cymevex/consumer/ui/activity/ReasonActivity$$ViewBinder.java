/*
 * Connects ReasonActivity's reason text view and handler container to its fields by id, and clears
 * both on unbind.
 */
package com.cymevex.consumer.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevex.consumer.R;

public class ReasonActivity$$ViewBinder<T extends ReasonActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_reason, "field 'mTextView'");
        target.mTextView = finder.castView(view, R.id.tv_reason, "field 'mTextView'");
        view = finder.findRequiredView(source, R.id.rl_handler, "field 'mVHandler'");
        // The handler container is kept as a plain View without a cast, since ReasonActivity wraps
        // it in a HandlerView.
        target.mVHandler = view;
    }

    @Override
    public void unbind(T target) {
        target.mTextView = null;
        target.mVHandler = null;
    }
}
