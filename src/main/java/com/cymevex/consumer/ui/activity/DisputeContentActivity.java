/*
 * Started through request with a DisputeData extra. onCreate fills every field once through
 * showDispute, then resolves the dispute's state and calls the matching show method. Each show
 * method goes through showActions, which sets the title and shows or hides the cancel, position
 * and claim views; the presenter can call the same methods, since they belong to the view
 * contract. Taps on those views go to the presenter, and its success callbacks set the activity
 * result and redraw the page for the new state.
 */
package com.cymevex.consumer.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.cymevex.consumer.R;
import com.cymevex.consumer.bean.DisputeData;
import com.cymevex.consumer.bean.DisputeState;
import com.cymevex.consumer.mvp.DisputeContentContact;
import com.cymevex.consumer.presenter.DisputeContentPresenter;
import com.cymevex.consumer.utils.Constants;
import com.cymevex.consumer.utils.Util;
import com.cymevex.ui.MvpToolBarActivity;
import com.cymevex.ui.activity.MapActivity;
import com.cymevex.utils.Utils;
import com.cymevex.widget.FlowLayout;
import com.cymevex.widget.GalleryDialog;
import com.cymevex.widget.RoundedDialog;

import java.util.List;

/**
 * One dispute: its fields, and what its state allows. Cancel while it waits for acceptance, send
 * the current position while it is handled, claim the compensation once compensated. A cancel or a
 * claim sets RESULT_DISPUTE_CANCELED or RESULT_CLAIM_SUCCESS as the result.
 */
public class DisputeContentActivity extends MvpToolBarActivity<DisputeContentPresenter> implements DisputeContentContact.View {
    /**
     * Extra key written by request and read back in onCreate.
     */
    private static final String DISPUTE = "dispute";

    @Bind(R.id.tv_content_state)
    TextView mTvState;
    @Bind(R.id.tv_content_no)
    TextView mTvNo;
    @Bind(R.id.tv_content_category)
    TextView mTvCategory;
    @Bind(R.id.tv_content_merchant)
    TextView mTvMerchant;
    @Bind(R.id.tv_content_address)
    TextView mTvAddress;
    @Bind(R.id.tv_content_amount)
    TextView mTvAmount;
    @Bind(R.id.tv_content_time)
    TextView mTvTime;
    @Bind(R.id.tv_content_handler)
    TextView mTvHandler;
    @Bind(R.id.tv_content_compensation)
    TextView mTvCompensation;
    @Bind(R.id.tv_content_detail)
    TextView mTvDetail;
    @Bind(R.id.fl_content_images)
    FlowLayout mFlImages;
    @Bind(R.id.tv_content_reason)
    View mVReason;
    @Bind(R.id.tv_content_position)
    View mVPosition;
    @Bind(R.id.tv_content_claim)
    View mVClaim;
    @Bind(R.id.tv_content_cancel)
    View mVCancel;

    private DisputeData mDisputeData;

    public static void request(Activity activity, DisputeData disputeData, int requestCode) {
        Intent intent = new Intent(activity, DisputeContentActivity.class);
        intent.putExtra(DISPUTE, disputeData);
        // The caller's onActivityResult gets this requestCode with RESULT_DISPUTE_CANCELED or
        // RESULT_CLAIM_SUCCESS, or RESULT_CANCELED when neither was set.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispute_content);
        mDisputeData = getIntent().getParcelableExtra(DISPUTE);
        // Started without the extra, the activity closes before touching any view.
        if (mDisputeData == null) {
            finish();
            return;
        }
        showDispute();
        // A state already on the object wins; otherwise user_status must be the exact name of a
        // DisputeState constant, or valueOf throws.
        DisputeState state = mDisputeData.getState() == null
                ? DisputeState.valueOf(mDisputeData.getUser_status()) : mDisputeData.getState();
        switch (state) {
            case PENDING_ORDER:
                showPendingOrder();
                break;
            case ORDER_ACCEPTED:
                showOrderAccepted();
                break;
            case IN_TRANSFER:
                showInTransfer();
                break;
            case ACCEPTED:
                showAccepted();
                break;
            case AUDITED:
                showAudited();
                break;
            case COMPENSATED:
                showCompensated();
                break;
            case COMPLETED:
                showCompleted();
                break;
            case CANCELED:
                showCanceled();
                break;
            // Any other state shows its title with all three actions hidden.
            default:
                showActions(state, false, false, false);
                break;
        }
    }

    @Override
    public void initPresenter() {
        mPresenter = new DisputeContentPresenter();
    }

    private void showDispute() {
        mTvNo.setText(getString(R.string.order_no, mDisputeData.getId()));
        mTvCategory.setText(getString(R.string.dispute_category_format, mDisputeData.getCategory_name()));
        mTvMerchant.setText(getString(R.string.dispute_merchant_format, mDisputeData.getMerchant_name()));
        mTvAddress.setText(getString(R.string.dispute_address_format, mDisputeData.getMerchant_address()));
        mTvAmount.setText(getString(R.string.dispute_amount_format, Utils.subZeroAndDot(mDisputeData.getAmount())));
        // A ready-made time string wins; otherwise created_at is formatted by Utils.getDateTime.
        mTvTime.setText(getString(R.string.dispute_time_format, mDisputeData.getCreatedTime() == null
                ? Utils.getDateTime(mDisputeData.getCreated_at()) : mDisputeData.getCreatedTime()));
        mTvDetail.setText(mDisputeData.getDetail());
        // The handler line is shown only when there is a nonzero lawyer id and a lawyer object;
        // otherwise it keeps the visibility the layout gives it.
        if (mDisputeData.getLawyer_id() != 0 && mDisputeData.getLawyer_object() != null) {
            mTvHandler.setText(getString(R.string.dispute_handler_format, Util.getLawyerCallName(mDisputeData.getLawyer_object())));
            mTvHandler.setVisibility(View.VISIBLE);
        }
        final List<String> images = mDisputeData.getImages();
        if (images == null || images.isEmpty()) {
            mFlImages.setVisibility(View.GONE);
            // The images are the last part of the page, so returning here skips nothing else.
            return;
        }
        // Fits three thumbnails per row with room for four 10dp gaps, at a 4:3 ratio. Example: a
        // 1080 px screen at density 3 gives gap 30, width (1080 - 120) / 3 = 320 and height 240;
        // integer division drops any remainder.
        int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        int width = (Utils.getScreenWidth(this) - gap * 4) / 3;
        int height = width * 3 / 4;
        for (int i = 0; i < images.size(); i++) {
            // A final copy of i, so each listener opens the gallery at its own image.
            final int index = i;
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new GalleryDialog(DisputeContentActivity.this, images, index).show();
                }
            });
            // Every thumbnail gets the same fixed width x height.
            mFlImages.addView(imageView, new FlowLayout.LayoutParams(width, height));
            // The placeholder colour shows while the image loads and the broken-image icon shows
            // on failure; dontAnimate drops the fade-in.
            Glide.with(this).load(images.get(i)).centerCrop().dontAnimate()
                    .placeholder(R.color.place_holder_color)
                    .error(R.drawable.__picker_ic_broken_image_black_48dp)
                    .into(imageView);
        }
    }

    /**
     * Shows the state's title and only the actions it allows.
     */
    private void showActions(DisputeState state, boolean cancel, boolean position, boolean claim) {
        // The title is the state's toString.
        mTvState.setText(state.toString());
        mVCancel.setVisibility(cancel ? View.VISIBLE : View.GONE);
        mVPosition.setVisibility(position ? View.VISIBLE : View.GONE);
        mVClaim.setVisibility(claim ? View.VISIBLE : View.GONE);
    }

    private void showCompensation() {
        mTvCompensation.setText(getString(R.string.dispute_compensation_format,
                Utils.subZeroAndDot(mDisputeData.getUser_cash_amount())));
        // The text is always set, but the line shows only for an amount above 0.
        mTvCompensation.setVisibility(mDisputeData.getUser_cash_amount() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Actions by state: cancel in PENDING_ORDER, ORDER_ACCEPTED and IN_TRANSFER; send position in
     * ORDER_ACCEPTED, IN_TRANSFER, ACCEPTED and AUDITED; claim only in COMPENSATED.
     */
    @Override
    public void showPendingOrder() {
        showActions(DisputeState.PENDING_ORDER, true, false, false);
    }

    @Override
    public void showOrderAccepted() {
        showActions(DisputeState.ORDER_ACCEPTED, true, true, false);
    }

    @Override
    public void showInTransfer() {
        showActions(DisputeState.IN_TRANSFER, true, true, false);
    }

    @Override
    public void showAccepted() {
        showActions(DisputeState.ACCEPTED, false, true, false);
    }

    @Override
    public void showAudited() {
        showActions(DisputeState.AUDITED, false, true, false);
    }

    @Override
    public void showCompensated() {
        showActions(DisputeState.COMPENSATED, false, false, true);
        showCompensation();
    }

    @Override
    public void showCompleted() {
        showActions(DisputeState.COMPLETED, false, false, false);
        // COMPLETED keeps the compensation line, so the paid amount stays visible after a claim.
        showCompensation();
    }

    @Override
    public void showCanceled() {
        showActions(DisputeState.CANCELED, false, false, false);
        // Only a dispute the handler cancelled has a reason to read.
        mVReason.setVisibility(TextUtils.isEmpty(mDisputeData.getLawyer_cancel_reason()) ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.tv_content_address)
    void showMap() {
        // Opens MapActivity at the merchant's latitude and longitude, labelled with its address.
        MapActivity.showMap(this, mDisputeData.getMerchant_address_lat(), mDisputeData.getMerchant_address_lng(),
                mDisputeData.getMerchant_address());
    }

    @OnClick(R.id.tv_content_reason)
    void showReason() {
        ReasonActivity.show(this, mDisputeData);
    }

    @OnClick(R.id.tv_content_cancel)
    void cancelDispute() {
        RoundedDialog dialog = new RoundedDialog(this);
        // Nothing is sent until the confirm button is pressed; the negative button has no action
        // of its own.
        dialog.setTitle(R.string.dispute_cancel_confirm);
        dialog.setNegativeButton(R.string.cancel, null);
        dialog.setPositiveButton(R.string.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter answers through cancelSuccess or cancelFailed.
                mPresenter.cancelDispute(mDisputeData.getId());
            }
        });
        dialog.show();
    }

    @OnClick(R.id.tv_content_claim)
    void claimCash() {
        // Claims the amount the page shows; the presenter answers through claimSuccess or
        // claimFailed.
        mPresenter.claimCash(mDisputeData.getId(), mDisputeData.getUser_cash_amount());
    }

    @OnClick(R.id.tv_content_position)
    void sendPosition() {
        // The location arrives later, possibly after the user has left, hence the isFinishing
        // check before the presenter is used.
        Utils.requestLocation(this, new TencentLocationListener() {
            @Override
            public void onLocationChanged(TencentLocation location, int error, String reason) {
                if (isFinishing()) {
                    return;
                }
                if (error == TencentLocation.ERROR_OK) {
                    mPresenter.sendPosition(mDisputeData.getId(), location.getLatitude(), location.getLongitude());
                } else {
                    // Any location error gives the same toast and sends nothing.
                    Utils.showToast(getApplicationContext(), R.string.no_current_position);
                }
            }

            @Override
            public void onStatusUpdate(String name, int status, String desc) {
            }
        });
    }

    @Override
    public void showMsg(String msg) {
        Utils.showToast(getApplicationContext(), msg);
    }

    @Override
    public void claimSuccess(String msg) {
        Utils.showToast(getApplicationContext(), msg);
        // The result is set now but reaches the caller only when the activity finishes; the page
        // switches to COMPLETED in place, which hides the claim action.
        setResult(Constants.RESULT_CLAIM_SUCCESS);
        showCompleted();
    }

    @Override
    public void claimFailed(String err) {
        // A failure leaves the page and the result unchanged, so the user can try again.
        Utils.showToast(getApplicationContext(), err);
    }

    @Override
    public void cancelSuccess(String msg) {
        Utils.showToast(getApplicationContext(), msg);
        setResult(Constants.RESULT_DISPUTE_CANCELED);
        // The page switches to CANCELED in place, which hides cancel and position and shows the
        // reason view when a reason exists.
        showCanceled();
    }

    @Override
    public void cancelFailed(String err) {
        Utils.showToast(getApplicationContext(), err);
    }
}
