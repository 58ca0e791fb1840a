/*
 * Shows the disputes of one DisputeType in a swipeable list, but does not load them itself: the
 * pager calls showDisputes and failed, and a pull-to-refresh after the first asks the host
 * activity to reload through OnMsgListener.refreshDispute. Only canceled or completed rows can be
 * swiped open to reach delete, which goes through the presenter. A successful delete and a cleared
 * new-status mark are sent as local broadcasts, so each list instance updates the same dispute.
 * The ALL list also drives the host's message badge with code 2. Swipe open and closed states are
 * saved and restored per dispute id.
 */
package com.cymevex.consumer.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.cymevex.consumer.R;
import com.cymevex.consumer.bean.DisputeData;
import com.cymevex.consumer.bean.DisputeState;
import com.cymevex.consumer.bean.DisputeType;
import com.cymevex.consumer.helper.MsgManager;
import com.cymevex.consumer.in.OnMsgListener;
import com.cymevex.consumer.mvp.DisputeListContact;
import com.cymevex.consumer.presenter.DisputeListPresenter;
import com.cymevex.consumer.ui.activity.DisputeContentActivity;
import com.cymevex.consumer.utils.Constants;
import com.cymevex.ui.MvpListFragment;
import com.cymevex.utils.Utils;

import java.util.List;

public class DisputeListFragment extends MvpListFragment<DisputeListPresenter> implements DisputeListContact.View {

    /**
     * Decoded in onCreate from the argument ordinal; it decides which broadcasts this list acts on
     * and whether it runs the badge logic.
     */
    private DisputeType mType;
    private static final String DISPUTE_TYPE = "dispute_type";
    /**
     * Extra key for the dispute id in the delete broadcast; deleteSuccess writes it and the
     * receiver reads it, with 0 as the default.
     */
    private static final String DELETE_ID = "delete_id";
    /**
     * The first getData call only clears this flag and requests nothing; each later call asks the
     * host activity to reload.
     */
    private boolean mIsFirstRefresh = true;
    /**
     * Null when the host activity does not implement OnMsgListener, in which case requestUpdate
     * and showDisputes skip their calls.
     */
    private OnMsgListener mMsgStatusListener;

    /**
     * The type is stored as its ordinal and turned back into a DisputeType by
     * DisputeType.valueOf(int) in onCreate, so create instances only here or getArguments will be
     * null.
     */
    public static DisputeListFragment newInstance(DisputeType type) {
        Bundle args = new Bundle();
        args.putInt(DISPUTE_TYPE, type.ordinal());
        DisputeListFragment fragment = new DisputeListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // If the activity is not an OnMsgListener, the cast throws, the exception is printed
            // and the field stays null.
            mMsgStatusListener = (OnMsgListener) activity;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mType = DisputeType.valueOf(getArguments().getInt(DISPUTE_TYPE));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        enableRefresh();
        setEmptyString(getString(R.string.no_dispute));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered per view and removed in onDestroyView, so a list only hears broadcasts while
        // its view exists; every list instance registers, so one broadcast reaches all of them.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.cymevex.delete.dispute");
        intentFilter.addAction("com.cymevex.rest_dispute_status");
        intentFilter.addAction("com.cymevex.new_dispute_status");
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(mReceiver);
    }

    public DisputeType getType() {
        return mType;
    }

    @Override
    public void initPresenter() {
        mPresenter = new DisputeListPresenter();
    }

    @Override
    public void initAdapter() {
        mAdapter = new RecordAdapter(mActivity);
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void getData(boolean isRefresh) {
        if (mIsFirstRefresh) {
            mIsFirstRefresh = false;
        } else {
            requestUpdate();
        }
    }

    private void requestUpdate() {
        if (mMsgStatusListener != null) {
            mMsgStatusListener.refreshDispute();
        }
    }

    @Override
    public void showDisputes(List<DisputeData> disputeDataBeans) {
        mAdapter.clear();
        mAdapter.addAll(disputeDataBeans);
        if (mType == DisputeType.ALL) {
            boolean hasNewStatus = false;
            for (int i = 0; i < mAdapter.getCount(); i++) {
                hasNewStatus |= ((DisputeData) mAdapter.getItem(i)).isHasNewStatus();
            }
            if (hasNewStatus && mMsgStatusListener != null) {
                mMsgStatusListener.showNewMsg(2);
            }
        }
    }

    @Override
    public void failed(String reason) {
        mEasyRecyclerView.getSwipeToRefresh().setRefreshing(false);
        if (mAdapter.getCount() == 0) {
            mEasyRecyclerView.showError();
        }
        Utils.showToast(mActivity, reason);
    }

    @Override
    public void deleteSuccess(DisputeData disputeData, String msg) {
        Intent intent = new Intent("com.cymevex.delete.dispute");
        intent.putExtra(DELETE_ID, disputeData.getId());
        LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent);
        Utils.showToast(mActivity, msg);
    }

    @Override
    public void deleteFailed(String reason) {
        Utils.showToast(mActivity, reason);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.cymevex.delete.dispute".equals(intent.getAction())) {
                int id = intent.getIntExtra(DELETE_ID, 0);
                // Only the ALL, CANCELED and DONE lists look for the row; other types return at
                // once. The first row with a matching id is removed and the scan stops.
                if (mType == DisputeType.ALL || mType == DisputeType.CANCELED || mType == DisputeType.DONE) {
                    for (int i = 0; i < mAdapter.getCount(); ++i) {
                        DisputeData disputeData = (DisputeData) mAdapter.getItem(i);
                        if (disputeData.getId() == id) {
                            mAdapter.remove(disputeData);
                            return;
                        }
                    }
                } else {
                    return;
                }
            } else if ("com.cymevex.rest_dispute_status".equals(intent.getAction())) {

                // The sender put its own type in the broadcast and has already updated itself in
                // resetStatus, so type != mType skips the sender. Every other list clears the flag
                // on the matching row, redraws, and the ALL list then rechecks the badge.
                DisputeType type = DisputeType.valueOf(intent.getIntExtra("dispute_type", 0));
                if (type != mType) {
                    int id = intent.getIntExtra("dispute_id", 0);
                    for (int i = 0; i < mAdapter.getCount(); ++i) {
                        DisputeData disputeData = (DisputeData) mAdapter.getItem(i);
                        if (disputeData.getId() == id) {
                            disputeData.setHasNewStatus(false);
                            mAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    if (mType == DisputeType.ALL) {
                        resetAllFlag();
                    }
                }
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only logs; the request codes are handled by the pager fragment.
        Log.d("dispute_list", mType + " on activity result");
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores each row's swipe state in the fragment's bundle, to be read back in
        // onViewStateRestored.
        if (mAdapter != null) {
            ((RecordAdapter) mAdapter).saveStates(outState);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (mAdapter != null) {
            ((RecordAdapter) mAdapter).restoreStates(savedInstanceState);
        }
    }

    /**
     * Array adapter whose ViewBinderHelper keeps track of which rows are swiped open.
     */
    private class RecordAdapter extends RecyclerArrayAdapter<DisputeData> {

        private final ViewBinderHelper mViewBinderHelper = new ViewBinderHelper();

        public RecordAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecordHolder(parent);
        }

        @Override
        public void OnBindViewHolder(BaseViewHolder holder, int position) {
            super.OnBindViewHolder(holder, position);
            // The key is the dispute id as a string, so a swipe state follows its dispute rather
            // than the row position when the list changes.
            mViewBinderHelper.bind(((RecordHolder) holder).mSwipeRevealLayout,
                    String.valueOf(getItem(position).getId()));
        }

        public void saveStates(Bundle outState) {
            mViewBinderHelper.saveStates(outState);
        }

        public void restoreStates(Bundle inState) {
            mViewBinderHelper.restoreStates(inState);
        }
    }

    /**
     * Binds one dispute row and handles taps on its content area and its swipe-revealed bottom
     * area.
     */
    private class RecordHolder extends BaseViewHolder<DisputeData> implements View.OnClickListener {

        private TextView mTvMerchantName;
        private TextView mTvOrderNum;
        private TextView mTvDate;
        private TextView mTvStatus;
        private TextView mTvAddress;
        private SwipeRevealLayout mSwipeRevealLayout;
        private View mLlContent;
        private View mLlBottom;
        private View mVNewStatus;

        public RecordHolder(ViewGroup parent) {
            super(parent, R.layout.item_dispute_record);
            mTvMerchantName = $(R.id.tv_record_merchant);
            mTvOrderNum = $(R.id.tv_record_order_num);
            mTvDate = $(R.id.tv_record_time);
            mTvAddress = $(R.id.tv_record_address);
            mTvStatus = $(R.id.tv_status);
            mSwipeRevealLayout = $(R.id.swipe);
            mLlContent = $(R.id.ll_content);
            mLlBottom = $(R.id.bottom_layout);
            mLlContent.setOnClickListener(this);
            mLlBottom.setOnClickListener(this);
            mVNewStatus = $(R.id.v_new_status);
        }

        @Override
        public void setData(DisputeData data) {
            super.setData(data);
            mTvMerchantName.setText(data.getMerchant_name());
            mTvDate.setText(data.getCreatedTime());
            mTvAddress.setText(Utils.subProvince(data.getMerchant_address()));
            mTvStatus.setText(data.getState().toString());
            mTvOrderNum.setText(getString(R.string.order_no, data.getId()));
            // Dragging is unlocked only for CANCELED or COMPLETED disputes, so the delete area
            // under the row can be reached only for those.
            if (data.getState() == DisputeState.CANCELED || data.getState() == DisputeState.COMPLETED) {
                mSwipeRevealLayout.setLockDrag(false);
            } else {
                mSwipeRevealLayout.setLockDrag(true);
            }
            // Both clickable areas carry the dispute itself, so onClick needs no adapter position.
            mLlContent.setTag(data);
            mLlBottom.setTag(data);
            if (data.isHasNewStatus()) {
                mVNewStatus.setVisibility(View.VISIBLE);
            } else {
                mVNewStatus.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            DisputeData disputeData = (DisputeData) v.getTag();
            // A content tap clears the new-status mark and opens the detail with DETAIL_REQUEST,
            // which the pager checks in onActivityResult. Any other click deletes.
            if (v.getId() == R.id.ll_content) {
                resetStatus(v, disputeData);
                DisputeContentActivity.request(mActivity, disputeData, Constants.DETAIL_REQUEST);
            } else {
                mPresenter.deleteDispute(disputeData);
            }
        }

        /**
         * Clears the flag on the model, records it in MsgManager and hides the dot directly
         * without a full redraw. It then broadcasts with this list's type so only the other lists
         * react, and the ALL list finally rechecks the badge.
         */
        private void resetStatus(View v, DisputeData disputeData) {
            disputeData.setHasNewStatus(false);
            MsgManager.getInstance(mActivity).resetDisputeStatus(disputeData.getId());
            v.findViewById(R.id.v_new_status).setVisibility(View.GONE);
            Intent intent = new Intent("com.cymevex.rest_dispute_status");
            intent.putExtra("dispute_id", disputeData.getId());
            intent.putExtra("dispute_type", mType.ordinal());
            LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent);
            if (mType == DisputeType.ALL) {
                resetAllFlag();
            }
        }

    }

    /**
     * The badge is reset with code 2 only when no row is still flagged. For example, with three
     * rows where one is still flagged, the OR is true and the badge stays.
     */
    private void resetAllFlag() {
        boolean hasNewStatus = false;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            hasNewStatus |= ((DisputeData) mAdapter.getItem(i)).isHasNewStatus();
        }
        if (!hasNewStatus) {
            mMsgStatusListener.resetMsgStatus(2);
        }
    }
}
