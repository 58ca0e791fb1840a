/*
 * ButterKnife binding for DisputeContentActivity: bind finds each view by id in source and assigns
 * it to the matching package-visible field. For the address, reason, position, claim and cancel
 * views it also sets a click listener that calls the activity's handler. findRequiredView fails
 * with the quoted description when a view is missing, so every id here must exist in the layout.
 * unbind clears the fields but leaves the listeners on the views.
 */
package com.cymevex.consumer.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymevex.consumer.R;

public class DisputeContentActivity$$ViewBinder<T extends DisputeContentActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_content_state, "field 'mTvState'");
        target.mTvState = finder.castView(view, R.id.tv_content_state, "field 'mTvState'");
        view = finder.findRequiredView(source, R.id.tv_content_no, "field 'mTvNo'");
        target.mTvNo = finder.castView(view, R.id.tv_content_no, "field 'mTvNo'");
        view = finder.findRequiredView(source, R.id.tv_content_category, "field 'mTvCategory'");
        target.mTvCategory = finder.castView(view, R.id.tv_content_category, "field 'mTvCategory'");
        view = finder.findRequiredView(source, R.id.tv_content_merchant, "field 'mTvMerchant'");
        target.mTvMerchant = finder.castView(view, R.id.tv_content_merchant, "field 'mTvMerchant'");
        // The address view is both a field and a click target, so the description names both for
        // the missing-view error.
        view = finder.findRequiredView(source, R.id.tv_content_address, "field 'mTvAddress' and method 'showMap'");
        target.mTvAddress = finder.castView(view, R.id.tv_content_address, "field 'mTvAddress'");
        // DebouncingOnClickListener ignores a second click that arrives before the first has
        // finished its turn on the main thread, so a double tap calls showMap only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showMap();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_content_amount, "field 'mTvAmount'");
        target.mTvAmount = finder.castView(view, R.id.tv_content_amount, "field 'mTvAmount'");
        view = finder.findRequiredView(source, R.id.tv_content_time, "field 'mTvTime'");
        target.mTvTime = finder.castView(view, R.id.tv_content_time, "field 'mTvTime'");
        view = finder.findRequiredView(source, R.id.tv_content_handler, "field 'mTvHandler'");
        target.mTvHandler = finder.castView(view, R.id.tv_content_handler, "field 'mTvHandler'");
        view = finder.findRequiredView(source, R.id.tv_content_compensation, "field 'mTvCompensation'");
        target.mTvCompensation = finder.castView(view, R.id.tv_content_compensation, "field 'mTvCompensation'");
        view = finder.findRequiredView(source, R.id.tv_content_detail, "field 'mTvDetail'");
        target.mTvDetail = finder.castView(view, R.id.tv_content_detail, "field 'mTvDetail'");
        view = finder.findRequiredView(source, R.id.fl_content_images, "field 'mFlImages'");
        target.mFlImages = finder.castView(view, R.id.fl_content_images, "field 'mFlImages'");
        view = finder.findRequiredView(source, R.id.tv_content_reason, "field 'mVReason' and method 'showReason'");
        // Stored as a plain View without castView, since the field's type is View.
        target.mVReason = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showReason();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_content_position, "field 'mVPosition' and method 'sendPosition'");
        target.mVPosition = view;
        // Each tap calls sendPosition, which starts a new location request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendPosition();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_content_claim, "field 'mVClaim' and method 'claimCash'");
        target.mVClaim = view;
        // Calls claimCash, which goes straight to the presenter with no confirmation.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.claimCash();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_content_cancel, "field 'mVCancel' and method 'cancelDispute'");
        target.mVCancel = view;
        // Calls cancelDispute, which only opens a confirmation dialog; the cancel request waits
        // for its confirm button.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancelDispute();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clears the same set of fields that bind filled, so a field added to bind needs a line
        // here too.
        target.mTvState = null;
        target.mTvNo = null;
        target.mTvCategory = null;
        target.mTvMerchant = null;
        target.mTvAddress = null;
        target.mTvAmount = null;
        target.mTvTime = null;
        target.mTvHandler = null;
        target.mTvCompensation = null;
        target.mTvDetail = null;
        target.mFlImages = null;
        target.mVReason = null;
        target.mVPosition = null;
        target.mVClaim = null;
        target.mVCancel = null;
    }
}
