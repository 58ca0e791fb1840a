/*
 * Only inflates its layout on create; it keeps no state, reads no extras and calls no other code.
 */
package com.cymevex.consumer.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.joy.base.ui.ToolBarActivity;
import com.cymevex.consumer.R;

/**
 * Static page shown after a withdrawal has been sent. show() starts it without expecting a result.
 */
public class WithdrawResultActivity extends ToolBarActivity {

    /**
     * Started from the given activity, so the page opens in that activity's task.
     */
    public static void show(Activity activity) {
        activity.startActivity(new Intent(activity, WithdrawResultActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_result);
    }
}
