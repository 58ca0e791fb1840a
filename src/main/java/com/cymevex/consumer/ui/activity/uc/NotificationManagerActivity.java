/*
 * Lets the user turn notification sound and vibration on or off. Each toggle saves its state in
 * PreferenceManager and then rebuilds the JPush default notification builder from the saved
 * preferences, so notifications shown afterwards use the new settings.
 */
package com.cymevex.consumer.ui.activity.uc;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.os.Bundle;

import butterknife.Bind;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.joy.base.ui.ToolBarActivity;
import com.cymevex.consumer.R;
import com.cymevex.consumer.helper.PreferenceManager;
import com.cymevex.widget.ToggleButton;

public class NotificationManagerActivity extends ToolBarActivity {

    @Bind(R.id.tb_play_sound)
    ToggleButton mTbSound;

    @Bind(R.id.tb_vibration)
    ToggleButton mTbVibration;

    private PreferenceManager mManager;

    public static void show(Activity activity) {
        Intent intent = new Intent(activity, NotificationManagerActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_notification);
        mManager = PreferenceManager.getInstance(this);
        mTbSound.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                mManager.setPlaySound(on);
                setNotification();
            }
        });
        mTbVibration.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                mManager.setVibration(on);
                setNotification();
            }
        });
        // Only a stored off value changes a button here; an on value leaves the button as the
        // layout created it.
        if (!mManager.isVibration()) mTbVibration.toggle();
        if (!mManager.isPlaySound()) mTbSound.toggle();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Builds a new builder from the saved preferences rather than the toggle argument, so both
     * settings are applied together. Lights and auto cancel are always set, and vibration and
     * sound are OR-ed in; for example, sound on and vibration off gives DEFAULT_LIGHTS |
     * DEFAULT_SOUND.
     */
    private void setNotification() {
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
        builder.statusBarDrawable = R.mipmap.ic_logo;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS; // 设置为点击后自动消失
        builder.notificationDefaults = Notification.DEFAULT_LIGHTS;
        // Reads back the value the calling listener has just written.
        PreferenceManager manager = PreferenceManager.getInstance(this);
        if (manager.isVibration()) builder.notificationDefaults |= Notification.DEFAULT_VIBRATE;
        if (manager.isPlaySound()) builder.notificationDefaults |= Notification.DEFAULT_SOUND;
        // Registers the new builder with JPush as the default, replacing the one set by any
        // earlier call.
        JPushInterface.setDefaultPushNotificationBuilder(builder);
    }


}
