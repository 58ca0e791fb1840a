/*
 * Binds ManagerPasswdActivity. The pay password text view is both stored on the target and made
 * clickable to call setPayWord, while the change password view only gets a listener that calls
 * changeLoginPasswd. Each lookup fails if its id is missing from the layout, and unbind clears the
 * one stored field.
 */
package com.cymevex.consumer.ui.activity.uc;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymevex.consumer.R;

public class ManagerPasswdActivity$$ViewBinder<T extends ManagerPasswdActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A single lookup serves both the field and the click handler, so its description names
        // both for the error raised on a missing id.
        view = (View) finder.findRequiredView(source, R.id.tv_pay_passwd, "field 'mTvPayPasswd' and method 'setPayWord'");
        target.mTvPayPasswd = finder.castView(view, R.id.tv_pay_passwd, "field 'mTvPayPasswd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setPayWord();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_change_passwd, "method 'changeLoginPasswd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeLoginPasswd();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mTvPayPasswd = null;
    }
}
