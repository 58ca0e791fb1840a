/*
 * Shows quota records in the list that MvpListActivity sets up. The presenter's start() from the
 * base class delivers records to addQuotaRecord, which replaces the whole adapter content, and
 * RecordHolder binds each record to a row. getData and initView are empty, so there is no pull to
 * refresh or paging, and the list loads once when the screen opens. A failed load shows a toast
 * and, if nothing is listed yet, the list's error state.
 */
package com.cymevex.consumer.ui.activity.uc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.cymevex.consumer.R;
import com.cymevex.consumer.bean.QuotaRecordBean;
import com.cymevex.consumer.mvp.QuotaRecordContact;
import com.cymevex.consumer.presenter.QuotaRecordPresenter;
import com.cymevex.ui.MvpListActivity;
import com.cymevex.utils.Utils;

import java.util.List;

/**
 * Lists the quota records delivered by the presenter; each delivery replaces the whole list.
 */
public class QuotaRecordActivity extends MvpListActivity<QuotaRecordPresenter> implements QuotaRecordContact.View {

    public static void show(Activity activity) {
        activity.startActivity(new Intent(activity, QuotaRecordActivity.class));
    }

    @Override
    public void initPresenter() {
        mPresenter = new QuotaRecordPresenter();
    }

    @Override
    protected void initAdapter() {
        // MvpListActivity calls this before setAdapterWithProgress, so mAdapter must be assigned
        // here.
        mAdapter = new RecordAdapter(this);
    }

    @Override
    protected void getData(boolean isRefresh) {
    }

    @Override
    protected void initView() {
    }

    @Override
    public void addQuotaRecord(List<QuotaRecordBean> records) {
        mAdapter.clear();
        mAdapter.addAll(records);
    }

    @Override
    public void failed(String msg) {
        Utils.showToast(getApplicationContext(), msg);
        // Rows already on screen stay after a failed load; the error state replaces only an empty
        // list.
        if (mAdapter.getCount() == 0) {
            mEasyRecyclerView.showError();
        }
    }

    private class RecordAdapter extends RecyclerArrayAdapter<QuotaRecordBean> {

        public RecordAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecordHolder(parent);
        }
    }

    private class RecordHolder extends BaseViewHolder<QuotaRecordBean> {

        /**
         * Looked up once per holder and reused each time the recycler hands the holder a new
         * record.
         */
        private TextView mTvAmount, mTvTitle, mTvTime, mTvOrder;

        public RecordHolder(ViewGroup parent) {
            super(parent, R.layout.item_quota_record);
            mTvAmount = $(R.id.tv_quota_money);
            mTvTime = $(R.id.tv_quota_time);
            mTvTitle = $(R.id.tv_quota_title);
            mTvOrder = $(R.id.tv_quota_orderId);
        }

        @Override
        public void setData(QuotaRecordBean bean) {
            mTvTitle.setText(bean.getName());
            // "add" raises the quota; anything else uses it up.
            if ("add".equals(bean.getBal_type())) {
                mTvAmount.setTextColor(getResources().getColor(R.color.colorPrimary));
                // Unlike the account screen, the amount is printed exactly as getAmount returns
                // it, without subZeroAndDot.
                mTvAmount.setText("+" + bean.getAmount());
            } else {
                mTvAmount.setTextColor(getResources().getColor(R.color.dark_gray_text_color));
                mTvAmount.setText("-" + bean.getAmount());
            }
            // Order id 0 means the record has none.
            if (bean.getOrder_id() == 0) {
                mTvOrder.setVisibility(View.GONE);
            } else {
                // A recycled holder may have hidden this line for an earlier record, so it is made
                // visible again here.
                mTvOrder.setVisibility(View.VISIBLE);
                mTvOrder.setText(getString(R.string.order_no_str, String.valueOf(bean.getOrder_id())));
            }
            mTvTime.setText(bean.getDatetime());
        }
    }
}
