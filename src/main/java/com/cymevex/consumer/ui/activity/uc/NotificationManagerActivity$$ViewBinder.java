/*
 * Binds NotificationManagerActivity's sound and vibration toggle buttons to its fields, failing if
 * either id is absent from the layout; unbind clears both so the activity no longer holds the
 * views.
 */
package com.cymevex.consumer.ui.activity.uc;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevex.consumer.R;
import com.cymevex.widget.ToggleButton;

public class NotificationManagerActivity$$ViewBinder<T extends NotificationManagerActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tb_play_sound, "field 'mTbSound'");
        target.mTbSound = finder.castView(view, R.id.tb_play_sound, "field 'mTbSound'");
        view = (View) finder.findRequiredView(source, R.id.tb_vibration, "field 'mTbVibration'");
        target.mTbVibration = finder.castView(view, R.id.tb_vibration, "field 'mTbVibration'");
    }

    @Override
    public void unbind(T target) {
        target.mTbSound = null;
        target.mTbVibration = null;
    }
}
