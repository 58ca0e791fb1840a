/*
 * Shows a screen holding only its layout: show starts it without extras or result, and onCreate
 * just inflates activity_quota_remind under the toolbar base.
 */
package com.cymevex.consumer.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.joy.base.ui.ToolBarActivity;
import com.cymevex.consumer.R;

public class QuotaRemindActivity extends ToolBarActivity {


    public static void show(Activity activity) {
        activity.startActivity(new Intent(activity, QuotaRemindActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quota_remind);
    }
}
