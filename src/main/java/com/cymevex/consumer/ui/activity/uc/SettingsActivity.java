/*
 * A toolbar screen with no presenter. The two rows in its layout are wired by
 * SettingsActivity$$ViewBinder, and each opens another screen in this package.
 */
package com.cymevex.consumer.ui.activity.uc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import butterknife.OnClick;

import com.joy.base.ui.ToolBarActivity;
import com.cymevex.consumer.R;

/**
 * Settings reached from the user centre: password management and notification settings.
 */
public class SettingsActivity extends ToolBarActivity {

    /**
     * Starts this screen from a fragment, using the fragment's host activity as the intent's
     * context.
     */
    public static void show(Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), SettingsActivity.class);
        fragment.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
    }

    @OnClick(R.id.tv_manager_passwd)
    void managerPasswd() {
        ManagerPasswdActivity.show(this);
    }

    @OnClick(R.id.tv_notification)
    void notification() {
        NotificationManagerActivity.show(this);
    }
}
