/*
 * Collects a withdrawal request. The caller passes a mode and a maximum amount; the screen shows
 * that balance and pre-fills the account and name last saved for the mode. Account and name are
 * edited in dialogs that also save them per mode in PreferenceManager. Pressing withdraw checks
 * the account and amount, then asks for a pay password. When input finishes, completePasswd builds
 * a WithdrawBean and calls cashOut; success opens the result screen and finishes with RESULT_OK,
 * while failed only shows a toast.
 */
package com.cymevex.consumer.ui.activity.uc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.cymevex.bean.WithdrawBean;
import com.cymevex.consumer.R;
import com.cymevex.consumer.helper.PreferenceManager;
import com.cymevex.consumer.mvp.WithdrawContact;
import com.cymevex.consumer.presenter.WithdrawPresenter;
import com.cymevex.consumer.ui.activity.WithdrawResultActivity;
import com.cymevex.ui.MvpToolBarActivity;
import com.cymevex.utils.Utils;
import com.cymevex.widget.EditView;
import com.cymevex.widget.LeftTextEdit;
import com.cymevex.widget.RoundedDialog;
import com.cymevex.widget.gridpasswordview.GridPasswordView;

public class WithdrawalActivity extends MvpToolBarActivity<WithdrawPresenter> implements WithdrawContact.View {
    private static final String MAX = "max";

    /**
     * Balance from the MAX extra, 0 when absent; any amount above it is refused before the
     * password is asked for.
     */
    private float mMaxMoney;
    private PreferenceManager mPreferenceManager;

    @Bind(R.id.lte_withdrawal_account) LeftTextEdit mLetAccount;
    @Bind(R.id.lte_withdrawal_name) LeftTextEdit mLetName;
    @Bind(R.id.lte_withdrawal_money) LeftTextEdit mLetMoney;
    @Bind(R.id.let_valid_money) LeftTextEdit mLetValidMoney;
    /**
     * Channel from the MODE extra, with ALIPAY and WECHAT as the values defined here; it keys the
     * saved account and name and is sent as the channel.
     */
    private String mMode;
    private static final String MODE = "mode";
    public static final String ALIPAY = "alipay";
    public static final String WECHAT = "wechat";

    public static void request(Activity activity, String mode, float max, int requestCode){
        Intent intent = new Intent(activity, WithdrawalActivity.class);
        intent.putExtra(MODE, mode);
        intent.putExtra(MAX, max);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal);

        mPreferenceManager = PreferenceManager.getInstance(this);

        mMode = getIntent().getStringExtra(MODE);
        mMaxMoney = getIntent().getFloatExtra(MAX, 0);
        mLetValidMoney.setText("￥" + Utils.subZeroAndDot(mMaxMoney));
        // Saved values are keyed by mode, so each mode pre-fills its own account and name.
        mLetAccount.setText(mPreferenceManager.getLastWithdraw(mMode));
        mLetName.setText(mPreferenceManager.getLastWithdrawName(mMode));
    }

    @Override public void initPresenter() {
        mPresenter = new WithdrawPresenter();
    }

    @OnClick(R.id.lte_withdrawal_account) void showInput(){
        // An empty account opens the editor directly; an existing one asks for confirmation first.
        if (TextUtils.isEmpty(mLetAccount.getText().toString())) {
            showAccountEdit();
        } else {
            showChangeDialog();
        }
    }

    @OnClick(R.id.lte_withdrawal_name) void showNameInput(){
        showNameEdit();
    }

    @OnClick(R.id.btn_withdrawal) void withdrawal(){
        // Checks run in order: account, then an amount with a digit (a lone dot is none), then
        // amount within the balance. Only when all pass is the password asked for.
        if (TextUtils.isEmpty(mLetAccount.getText().toString().trim())) {
            showAccountEdit();
        } else if (!mLetMoney.getValue().matches(".*\\d.*")) {
            mLetMoney.setError(mLetMoney.getHint());
            Utils.showToast(getApplicationContext(), mLetMoney.getHint().toString());
        } else if (Float.valueOf(mLetMoney.getValue()) > mMaxMoney) {
            Utils.showToast(getApplicationContext(), R.string.balance_not_enough);
        } else {
            showPayPasswd();
        }
    }

    private void showChangeDialog() {
        final RoundedDialog dialog = new RoundedDialog(this);
        dialog.setTitle(R.string.change_withdraw_account_msg);
        dialog.setNegativeButton(R.string.cancel, null);
        dialog.setPositiveButton(R.string.yes, new View.OnClickListener() {
            @Override public void onClick(View v) {
                showAccountEdit();
            }
        });
        dialog.show();
    }

    private void showAccountEdit(){
        final RoundedDialog dialog = new RoundedDialog(this);
        // Unlike the name editor, this one starts empty; up to 30 characters, and the trimmed
        // value is saved for this mode before the row is updated.
        dialog.setTitle(mLetAccount.getHint().toString());
        final EditView editView = new EditView(this);
        editView.setMaxLength(30);
        dialog.setMyContentView(editView);
        dialog.setPositiveButton(R.string.confirm, new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (TextUtils.isEmpty(editView.getText().trim())) {
                    editView.setError(mLetAccount.getHint().toString());
                } else {
                    mPreferenceManager.setLastWithdraw(mMode, editView.getText().trim());
                    mLetAccount.setText(editView.getText().trim());
                    dialog.dismiss();
                }
            }
        }, false);
        dialog.setNegativeButton(R.string.cancel, null);
        dialog.show();
    }

    private void showNameEdit(){
        final RoundedDialog dialog = new RoundedDialog(this);
        dialog.setTitle(mLetName.getHint().toString());
        final EditView editView = new EditView(this);
        // Starts with the current name, capped at 10 characters.
        editView.setMaxLength(10);
        editView.setText(mLetName.getText().toString());
        dialog.setMyContentView(editView);
        dialog.setPositiveButton(R.string.confirm, new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (TextUtils.isEmpty(editView.getText().trim())) {
                    editView.setError(mLetName.getHint().toString());
                } else {
                    mPreferenceManager.setLastWithdrawName(mMode, editView.getText().trim());
                    mLetName.setText(editView.getText().trim());
                    dialog.dismiss();
                }
            }
        }, false);
        dialog.setNegativeButton(R.string.cancel, null);
        dialog.show();
    }



    private void showPayPasswd(){
        final RoundedDialog dialog = new RoundedDialog(this, 0.9f);
        dialog.setTitle(R.string.withdrawal_password);

        View view = View.inflate(this, R.layout.view_pay_password, null);
        final GridPasswordView passwordView = (GridPasswordView)view.findViewById(R.id.pswView);
        passwordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override public void onTextChanged(String psw) {
            }

            // The dialog closes before the request is sent, so after a failure the form still
            // holds its values for another try.
            @Override public void onInputFinish(final String psw) {
                dialog.dismiss();
                completePasswd(psw);
            }
        });


        dialog.setMyContentView(view);
        dialog.show();
    }

    private void completePasswd(String psw){
        WithdrawBean withdrawBean = new WithdrawBean();
        // The rows are read here, after withdrawal's checks passed, and the amount is parsed again
        // for the request.
        withdrawBean.setAccount(this.mLetAccount.getText().toString().trim());
        withdrawBean.setName(this.mLetName.getText().toString().trim());
        withdrawBean.setChannel(mMode);
        mPresenter.cashOut(psw, Float.valueOf(mLetMoney.getValue()), withdrawBean);
    }

    @Override public void success(String msg) {
        // msg is not shown; the result screen opens and the caller gets RESULT_OK.
        WithdrawResultActivity.show(this);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * On failure the screen stays open with the entered values.
     */
    @Override public void failed(String reason) {
        Utils.showToast(getApplicationContext(), reason);
    }
}
