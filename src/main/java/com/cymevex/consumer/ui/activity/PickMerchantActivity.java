/*
 * Shows a list of merchants to pick from and returns the chosen one as an activity result.
 * requestMerchant passes a type string, which initPresenter reads from the intent and hands to
 * PartnerMerchantPresenter. Merchants arrive through showPartnerMerchants, which appends them to
 * the adapter; failures arrive through failed, which shows the reason as a toast. Tapping an item
 * puts its MerchantBean in the result under MERCHAT_BEAN and finishes with RESULT_OK.
 */
package com.cymevex.consumer.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.cymevex.consumer.R;
import com.cymevex.consumer.bean.MerchantBean;
import com.cymevex.consumer.mvp.PartnerMerchantContact;
import com.cymevex.consumer.presenter.PartnerMerchantPresenter;
import com.cymevex.ui.MvpListActivity;
import com.cymevex.utils.Utils;

import java.util.List;

public class PickMerchantActivity extends MvpListActivity<PartnerMerchantPresenter> implements PartnerMerchantContact.View, RecyclerArrayAdapter.OnItemClickListener {
    /**
     * Extra key for the type string that requestMerchant stores and initPresenter reads.
     */
    public static final String PARTERNER_TYPE = "merchant_type";
    public static final String PARTERNER_MERCHANT = "merchant";
    public static final String PARTERNER_ENTERPRISE = "enterprise";
    public static final String MERCHAT_BEAN = "merchant_bean";
    private String mType;

    /**
     * The pick comes back to the caller's onActivityResult with this requestCode.
     */
    public static void requestMerchant(Activity activity, String type, int requestCode) {
        final Intent intent = new Intent(activity, PickMerchantActivity.class);
        intent.putExtra(PARTERNER_TYPE, type);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    protected void getData(boolean isRefresh) {

    }

    @Override
    protected void initAdapter() {
        mAdapter = new MerchantAdapter(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    public void initPresenter() {
        mPresenter = new PartnerMerchantPresenter();
        // The type is read while the presenter is created, so the launch intent must carry it;
        // without the extra the presenter gets null.
        mType = getIntent().getStringExtra(PARTERNER_TYPE);
        mPresenter.setType(mType);
    }

    @Override
    public void showPartnerMerchants(List<MerchantBean> merchantBeans) {
        // Appends to whatever the adapter already holds instead of replacing it.
        mAdapter.addAll(merchantBeans);
    }

    @Override
    public void failed(String reason) {
        Utils.showToast(getApplicationContext(), reason);
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent();
        // The bean at the tapped position is the only data in the result.
        intent.putExtra(MERCHAT_BEAN, ((MerchantAdapter) mAdapter).getItem(position));
        setResult(RESULT_OK, intent);
        finish();
    }

    private class MerchantAdapter extends RecyclerArrayAdapter<MerchantBean> {

        public MerchantAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new MerchantHolder(parent);
        }
    }

    /**
     * Each row shows only the merchant's name, in the tv_merchant_name view of item_merchant.
     */
    private class MerchantHolder extends BaseViewHolder<MerchantBean> {
        private TextView mTvMerchantName;

        public MerchantHolder(ViewGroup parent) {
            super(parent, R.layout.item_merchant);
            mTvMerchantName = $(R.id.tv_merchant_name);
        }

        @Override
        public void setData(MerchantBean data) {
            super.setData(data);
            mTvMerchantName.setText(data.getName());
        }
    }

}
