/*
 * Wires EditMerchantActivity's layout to its field and click handlers. bind looks up the name box
 * and three tappable views in the given source, stores the box in the target and routes each tap
 * to the matching target method. unbind clears the stored box.
 */
package com.cymevex.consumer.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymevex.consumer.R;

public class EditMerchantActivity$$ViewBinder<T extends EditMerchantActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the layout lacks this id, so
        // renaming a view id needs the same change here.
        view = finder.findRequiredView(source, R.id.edt_merchant_name, "field 'mEdtName'");
        target.mEdtName = finder.castView(view, R.id.edt_merchant_name, "field 'mEdtName'");
        view = finder.findRequiredView(source, R.id.tv_pick_merchant, "method 'pickMerchant'");
        // The debouncing listener lets a quick double tap start one picker, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pickMerchant();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_pick_enterprise, "method 'pickEnterprise'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pickEnterprise();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_confirm, "method 'confirm'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirm();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mEdtName = null;
    }
}
