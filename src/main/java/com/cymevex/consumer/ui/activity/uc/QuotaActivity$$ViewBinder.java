/*
 * Binds QuotaActivity's total and available quota text views to its fields, and attaches click
 * listeners that call raiseClicked and showDetail for the raise credit and money detail views.
 * Each lookup fails when its id is missing from the layout. unbind clears only the two text
 * fields, leaving the listeners on their views.
 */
package com.cymevex.consumer.ui.activity.uc;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymevex.consumer.R;

public class QuotaActivity$$ViewBinder<T extends QuotaActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_total_quota, "field 'mTvTotalCredit'");
        target.mTvTotalCredit = finder.castView(view, R.id.tv_total_quota, "field 'mTvTotalCredit'");
        view = (View) finder.findRequiredView(source, R.id.tv_available_quota, "field 'mTvAvailableCredit'");
        target.mTvAvailableCredit = finder.castView(view, R.id.tv_available_quota, "field 'mTvAvailableCredit'");
        // Two separate listeners are needed because each view calls a different method on the
        // target.
        view = (View) finder.findRequiredView(source, R.id.tv_raise_credit, "method 'raiseClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.raiseClicked();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_money_detail, "method 'showDetail'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showDetail();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mTvTotalCredit = null;
        target.mTvAvailableCredit = null;
    }
}
