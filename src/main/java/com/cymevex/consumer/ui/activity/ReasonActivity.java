/*
 * Shows why a dispute was canceled: show passes the DisputeData as an extra, and onCreate reads it
 * back, fills the handler block through a HandlerView wrapped around the bound container, then
 * sets the lawyer's cancel reason text.
 */
package com.cymevex.consumer.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.joy.base.ui.ToolBarActivity;
import com.cymevex.consumer.R;
import com.cymevex.consumer.bean.DisputeData;
import com.cymevex.consumer.bean.LawyerBean;
import com.cymevex.consumer.utils.Util;
import com.cymevex.utils.Utils;

public class ReasonActivity extends ToolBarActivity {
    private final static String DISPUTE = "dispute";


    @Bind(R.id.tv_reason)
    TextView mTextView;
    @Bind(R.id.rl_handler)
    View mVHandler;

    private DisputeData mDisputeData;

    public static void show(Activity activity, DisputeData disputeData) {
        Intent intent = new Intent(activity, ReasonActivity.class);
        intent.putExtra(DISPUTE, disputeData);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_canceled_reason);
        mDisputeData = getIntent().getParcelableExtra(DISPUTE);

        // HandlerView binds its avatar, name and career views inside mVHandler, then fills them
        // from the dispute's lawyer.
        HandlerView view = new HandlerView(mVHandler);
        view.bindHandler(mDisputeData.getLawyer_object());

        mTextView.setText(mDisputeData.getLawyer_cancel_reason());
    }

    /**
     * Holds the views of the handler block; its getResources calls go to the enclosing activity,
     * since it is an inner class.
     */
    public class HandlerView {
        @Bind(R.id.sdv_handler_avatar)
        SimpleDraweeView mSdvAvatar;
        @Bind(R.id.tv_handler_name)
        TextView mTvName;
        @Bind(R.id.tv_handler_career)
        TextView mTvIdentifier;


        public HandlerView(View view) {
            ButterKnife.bind(this, view);
        }

        public void bindHandler(LawyerBean lawyerBean) {
            mSdvAvatar.setImageURI(Utils.toUri(lawyerBean.getAvatar()));

            mTvName.setText(Util.getLawyerCallName(lawyerBean));
            // A gender icon is drawn right of the name only when sex is non-empty: "m" gives the
            // male icon and any other value the female one.
            if (!TextUtils.isEmpty(lawyerBean.getSex())) {
                Drawable drawable;
                if ("m".equals(lawyerBean.getSex())) {
                    drawable = getResources().getDrawable(R.mipmap.ic_gender_male);
                } else {
                    drawable = getResources().getDrawable(R.mipmap.ic_gender_female);
                }
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mTvName.setCompoundDrawables(null, null, drawable, null);
            }
            mTvIdentifier.setText(Util.getLawyerIndentifier(lawyerBean));
        }
    }
}
