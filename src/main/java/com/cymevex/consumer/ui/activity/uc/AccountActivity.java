/*
 * Two presenters feed this screen. The base class creates, attaches and starts AccountPresenter
 * for the balance, while onCreate builds BalanceRecordPresenter by hand for the records, and
 * onDestroy detaches it. showBalance keeps the balance in mBalance, which is passed on to
 * WithdrawalActivity. When that screen returns RESULT_OK, both presenters are started again so the
 * screen reloads.
 */
package com.cymevex.consumer.ui.activity.uc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cymevex.consumer.R;
import com.cymevex.consumer.bean.BalanceDataBean;
import com.cymevex.consumer.bean.BalanceRecordBean;
import com.cymevex.consumer.mvp.AccountContact;
import com.cymevex.consumer.mvp.BalanceRecordContact;
import com.cymevex.consumer.presenter.AccountPresenter;
import com.cymevex.consumer.presenter.BalanceRecordPresenter;
import com.cymevex.consumer.ui.activity.WithdrawRecordActivity;
import com.cymevex.ui.MvpToolBarActivity;
import com.cymevex.utils.Utils;

import java.util.List;

/**
 * My account: the balance and its records, withdrawal to Alipay or WeChat, and the withdrawal
 * records. Both are loaded again after a withdrawal has gone through.
 */
public class AccountActivity extends MvpToolBarActivity<AccountPresenter> implements AccountContact.View,
        BalanceRecordContact.View {
    /**
     * Request code for WithdrawalActivity; onActivityResult reloads only for this code.
     */
    private static final int REQUEST_WITHDRAW = 100;

    @Bind(R.id.tv_balance)
    TextView mTvBalance;
    @Bind(R.id.ll_balance_records)
    LinearLayout mLlRecords;

    private BalanceRecordPresenter mRecordPresenter;
    /**
     * The last balance shown. It stays 0 until showBalance gets a profile, so a withdrawal opened
     * before the load finishes receives 0.
     */
    private float mBalance;

    public static void show(Activity activity) {
        activity.startActivity(new Intent(activity, AccountActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        // The records have their own presenter; the base starts only mPresenter (the balance).
        mRecordPresenter = new BalanceRecordPresenter();
        mRecordPresenter.attachView(this);
        mRecordPresenter.start();
    }

    @Override
    public void initPresenter() {
        mPresenter = new AccountPresenter();
    }

    @OnClick(R.id.tv_withdraw_alipay)
    void withdrawAlipay() {
        WithdrawalActivity.request(this, WithdrawalActivity.ALIPAY, mBalance, REQUEST_WITHDRAW);
    }

    @OnClick(R.id.tv_withdraw_wechat)
    void withdrawWechat() {
        WithdrawalActivity.request(this, WithdrawalActivity.WECHAT, mBalance, REQUEST_WITHDRAW);
    }

    @OnClick(R.id.tv_withdraw_record)
    void showWithdrawRecord() {
        WithdrawRecordActivity.show(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed withdrawal leaves the screen as it is; only RESULT_OK reloads the
        // balance and the records.
        if (requestCode == REQUEST_WITHDRAW && resultCode == RESULT_OK) {
            mPresenter.start();
            mRecordPresenter.start();
        }
    }

    @Override
    public void showBalance(BalanceDataBean bean) {
        // A reply with no user profile leaves the earlier balance and its text unchanged.
        if (bean == null || bean.getUser_profile() == null) return;
        mBalance = bean.getUser_profile().getBalance();
        mTvBalance.setText(Utils.subZeroAndDot(mBalance));
    }

    @Override
    public void addBalanceRecord(List<BalanceRecordBean> records) {
        // Clearing first stops a reload from adding a second copy of every row.
        mLlRecords.removeAllViews();
        for (BalanceRecordBean bean : records) {
            View item = View.inflate(this, R.layout.item_quota_record, null);
            ((TextView) item.findViewById(R.id.tv_quota_title)).setText(bean.getName());
            TextView tvAmount = (TextView) item.findViewById(R.id.tv_quota_money);
            // Only "add" is a credit; anything else was taken from the balance.
            boolean add = "add".equals(bean.getBal_type());
            tvAmount.setTextColor(getResources().getColor(add ? R.color.colorPrimary : R.color.dark_gray_text_color));
            // The sign follows bal_type, not the amount: an "add" record shows in the primary
            // colour with "+" before the text from subZeroAndDot, and every other type shows "-"
            // in grey.
            tvAmount.setText((add ? "+" : "-") + Utils.subZeroAndDot(bean.getAmount()));
            ((TextView) item.findViewById(R.id.tv_quota_time)).setText(bean.getDatetime());
            TextView tvOrder = (TextView) item.findViewById(R.id.tv_quota_orderId);
            // A row with no order id hides its order line. Each row is inflated fresh, so it never
            // needs to be made visible again, unlike the recycled holder in QuotaRecordActivity.
            if (TextUtils.isEmpty(bean.getOrder_id())) {
                tvOrder.setVisibility(View.GONE);
            } else {
                tvOrder.setText(getString(R.string.order_no_str, bean.getOrder_id()));
            }
            mLlRecords.addView(item);
        }
    }

    /**
     * Shared by both contracts: a failed balance or record load shows the reason.
     */
    @Override
    public void failed(String msg) {
        Utils.showToast(getApplicationContext(), msg);
    }

    @Override
    protected void onDestroy() {
        // The base class does not know this second presenter, so it must be detached here to drop
        // its reference to the activity.
        mRecordPresenter.detachView();
        super.onDestroy();
    }
}
