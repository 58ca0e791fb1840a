/*
 * Shows the user's balance records as a list, on top of the shared list-screen base, with a
 * presenter that returns results through showRecord or failed. Each batch the presenter delivers
 * replaces what the adapter holds. Each row is drawn by RecordHolder, which turns a record's type,
 * amount, order id and time into coloured, signed text.
 */
package com.cymevex.consumer.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.cymevex.consumer.R;
import com.cymevex.consumer.bean.BalanceRecordBean;
import com.cymevex.consumer.mvp.WithdrawRecordContact;
import com.cymevex.consumer.presenter.WithdrawRecordPresenter;
import com.cymevex.ui.MvpListActivity;
import com.cymevex.utils.Utils;

import java.util.List;

public class WithdrawRecordActivity extends MvpListActivity<WithdrawRecordPresenter> implements WithdrawRecordContact.View {

    /**
     * Starts this screen from the given activity with no extras, so the screen needs no input.
     */
    public static void show(Activity activity) {
        Intent intent = new Intent(activity, WithdrawRecordActivity.class);
        activity.startActivity(intent);

    }

    @Override
    public void initPresenter() {
        mPresenter = new WithdrawRecordPresenter();
    }

    @Override
    protected void initAdapter() {
        mAdapter = new RecordAdapter(this);
    }

    @Override
    protected void getData(boolean isRefresh) {
    }

    @Override
    protected void initView() {

    }

    /**
     * Clearing before adding makes each call replace the list instead of appending to it, and an
     * empty list leaves the screen with no rows.
     */
    @Override
    public void showRecord(List<BalanceRecordBean> beanList) {
        mAdapter.clear();
        mAdapter.addAll(beanList);
    }

    /**
     * The error view appears only when nothing has loaded yet, so a failed reload keeps any rows
     * already on screen and just shows the toast.
     */
    @Override
    public void failed(String error) {
        Utils.showToast(getApplicationContext(), error);
        if (mAdapter.getCount() == 0) {
            mEasyRecyclerView.showError();
        }
    }

    private class RecordAdapter extends RecyclerArrayAdapter<BalanceRecordBean> {

        public RecordAdapter(Context context) {
            super(context);
        }


        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecordHolder(parent);
        }
    }

    private class RecordHolder extends BaseViewHolder<BalanceRecordBean> {

        private TextView mTvAmount, mTvTitle, mTvTime, mTvOrder;

        public RecordHolder(ViewGroup parent) {
            super(parent, R.layout.item_quota_record);
            mTvAmount = $(R.id.tv_quota_money);
            mTvTime = $(R.id.tv_quota_time);
            mTvTitle = $(R.id.tv_quota_title);
            mTvOrder = $(R.id.tv_quota_orderId);
        }

        @Override
        public void setData(BalanceRecordBean bean) {
            mTvTitle.setText(bean.getName());
            // Only a bal_type of exactly "add" counts as money coming in and gets the primary
            // colour and a plus sign. Any other value, null included, is drawn in grey with a
            // minus sign in front of the subZeroAndDot text.
            if ("add".equals(bean.getBal_type())) {
                mTvAmount.setTextColor(getResources().getColor(R.color.colorPrimary));
                mTvAmount.setText("+" + Utils.subZeroAndDot(bean.getAmount()));
            } else {
                mTvAmount.setTextColor(getResources().getColor(R.color.dark_gray_text_color));
                mTvAmount.setText("-" + Utils.subZeroAndDot(bean.getAmount()));
            }

            // Visibility is set in both branches because holders are reused, so a row with no
            // order id must hide a label that an earlier row left visible.
            if (TextUtils.isEmpty(bean.getOrder_id())) {
                mTvOrder.setVisibility(View.GONE);
            } else {
                mTvOrder.setVisibility(View.VISIBLE);
                mTvOrder.setText(getString(R.string.order_no_str, bean.getOrder_id()));
            }
            mTvTime.setText(bean.getDatetime());
        }
    }
}
