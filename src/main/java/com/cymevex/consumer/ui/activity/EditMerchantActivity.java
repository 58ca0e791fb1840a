/*
 * Both ways of naming a merchant end this screen with RESULT_OK. confirm() sends back the typed
 * name, and onActivityResult passes on a successful pick from PickMerchantActivity. Both picker
 * buttons share one request code, so the reply does not tell a merchant pick from an enterprise
 * pick. Backing out of the picker leaves this screen open.
 */
package com.cymevex.consumer.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.joy.base.ui.ToolBarActivity;
import com.cymevex.consumer.R;
import com.cymevex.consumer.bean.MerchantBean;
import com.cymevex.utils.Utils;

/**
 * Names the merchant of a dispute: a partner merchant or enterprise picked from the server's list,
 * or any other merchant by a typed name. The caller gets RESULT_OK with is_partner and either
 * merchant_bean or merchant_name.
 */
public class EditMerchantActivity extends ToolBarActivity {
    public static final String IS_PARTNER = "is_partner";
    public static final String MERCHANT_NAME = "merchant_name";
    /**
     * Shared by both picker buttons; onActivityResult acts only on replies carrying this code.
     */
    private static final int REQUEST_PICK = 301;

    @Bind(R.id.edt_merchant_name)
    EditText mEdtName;

    /**
     * The caller's requestCode is what its own onActivityResult must test before reading
     * IS_PARTNER and the merchant extras.
     */
    public static void requestEdit(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, EditMerchantActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_merchant);
    }

    @OnClick(R.id.tv_pick_merchant)
    void pickMerchant() {
        PickMerchantActivity.requestMerchant(this, PickMerchantActivity.PARTERNER_MERCHANT, REQUEST_PICK);
    }

    @OnClick(R.id.tv_pick_enterprise)
    void pickEnterprise() {
        PickMerchantActivity.requestMerchant(this, PickMerchantActivity.PARTERNER_ENTERPRISE, REQUEST_PICK);
    }

    @OnClick(R.id.tv_confirm)
    void confirm() {
        // The name is trimmed first, so a name of only spaces counts as empty; it is refused with
        // a toast and the screen stays open.
        String name = mEdtName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Utils.showToast(getApplicationContext(), R.string.dispute_merchant_name_empty);
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(IS_PARTNER, false);
        intent.putExtra(MERCHANT_NAME, name);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a reply without data is ignored, so the user stays here and can type
        // a name instead.
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null) {
            // The bean goes back under PickMerchantActivity's own key, so callers must read it
            // with that key rather than one from this class.
            MerchantBean bean = data.getParcelableExtra(PickMerchantActivity.MERCHAT_BEAN);
            Intent intent = new Intent();
            intent.putExtra(IS_PARTNER, true);
            intent.putExtra(PickMerchantActivity.MERCHAT_BEAN, bean);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
