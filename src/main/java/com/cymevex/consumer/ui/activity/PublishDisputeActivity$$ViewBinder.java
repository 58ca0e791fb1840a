/*
 * Connects the dispute form's views to the activity: each required view is looked up in the source
 * by id, cast and stored in the matching field, and click listeners on the merchant field, address
 * field and send button forward to the activity's requestMerchant, pickerAddress and send. unbind
 * clears the stored fields afterwards.
 */
package com.cymevex.consumer.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymevex.consumer.R;

public class PublishDisputeActivity$$ViewBinder<T extends PublishDisputeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.edt_money, "field 'mEdtMoney'");
        target.mEdtMoney = finder.castView(view, R.id.edt_money, "field 'mEdtMoney'");
        view = finder.findRequiredView(source, R.id.edt_merchant, "field 'mEdtMerchant' and method 'requestMerchant'");
        target.mEdtMerchant = finder.castView(view, R.id.edt_merchant, "field 'mEdtMerchant'");
        // The debouncing listener ignores a click that comes too soon after another one, so a
        // double tap does not start the merchant screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.requestMerchant();
            }
        });
        view = finder.findRequiredView(source, R.id.edt_address, "field 'mEdtAddress' and method 'pickerAddress'");
        target.mEdtAddress = finder.castView(view, R.id.edt_address, "field 'mEdtAddress'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pickerAddress();
            }
        });
        view = finder.findRequiredView(source, R.id.edt_help_content, "field 'mEdtContent'");
        target.mEdtContent = finder.castView(view, R.id.edt_help_content, "field 'mEdtContent'");
        view = finder.findRequiredView(source, R.id.fl_new_images, "field 'mFlNew'");
        target.mFlNew = finder.castView(view, R.id.fl_new_images, "field 'mFlNew'");
        // The send button is looked up only to attach its listener; it is not stored in a field,
        // so unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.tv_send, "method 'send'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.send();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mEdtMoney = null;
        target.mEdtMerchant = null;
        target.mEdtAddress = null;
        target.mEdtContent = null;
        target.mFlNew = null;
    }
}
