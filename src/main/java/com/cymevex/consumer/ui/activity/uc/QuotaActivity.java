/*
 * Shows the user's total and available quota and links to the raise request and quota record
 * screens. The presenter delivers data through showQuotaData or an error through failed; the two
 * entry views open their screens directly without involving the presenter.
 */
package com.cymevex.consumer.ui.activity.uc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cymevex.consumer.R;
import com.cymevex.consumer.bean.QuotaDataBean;
import com.cymevex.consumer.mvp.QuotaContact;
import com.cymevex.consumer.presenter.QuotaDataPresenter;
import com.cymevex.consumer.ui.activity.QuotaRemindActivity;
import com.cymevex.ui.MvpToolBarActivity;
import com.cymevex.utils.Utils;

public class QuotaActivity extends MvpToolBarActivity<QuotaDataPresenter> implements QuotaContact.View {


    public static void show(Activity activity) {
        Intent intent = new Intent(activity, QuotaActivity.class);
        activity.startActivity(intent);
    }

    @Bind(R.id.tv_total_quota)
    TextView mTvTotalCredit;

    @Bind(R.id.tv_available_quota)
    TextView mTvAvailableCredit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quota);
    }

    @Override
    public void initPresenter() {
        mPresenter = new QuotaDataPresenter();
    }

    @OnClick(R.id.tv_raise_credit)
    void raiseClicked() {
        QuotaRemindActivity.show(this);
    }

    @OnClick(R.id.tv_money_detail)
    void showDetail() {
        QuotaRecordActivity.show(this);
    }


    @Override
    public void showQuotaData(QuotaDataBean quotaBean) {
        // Returns without touching the text when the bean or its profile is null, so earlier
        // values stay on screen.
        if (quotaBean == null || quotaBean.getUser_profile() == null) return;
        // Both amounts go through Utils.subZeroAndDot; only the available amount is then placed
        // into the money_value string, while the total is shown bare.
        mTvTotalCredit.setText(Utils.subZeroAndDot(quotaBean.getUser_profile().getQuota()));
        mTvAvailableCredit.setText(getString(R.string.money_value, Utils.subZeroAndDot(quotaBean.getUser_profile().getAvailable_quota())));
    }


    @Override
    public void failed(String reason) {
        // The presenter's reason is not shown; the same get_quota_failed message appears for any
        // failure.
        Utils.showToast(getApplicationContext(), R.string.get_quota_failed);
    }
}
