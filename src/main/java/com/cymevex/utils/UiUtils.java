/*
 * Small UI helpers: a shake animation on any view, and a short custom toast showing an icon and a
 * message, shifted 30dp off the screen center.
 */
package com.cymevex.utils;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cymevex.common.R;

/**
 * 这里放置一些工具类的方法
 */
public class UiUtils {


    public static void playShakeAnim(Context context, View view) {
        Animation shakeAnim = AnimationUtils.loadAnimation(context, R.anim.shake);
        view.startAnimation(shakeAnim);
    }

    /**
     * messageResId is a string resource id, resolved before delegating.
     */
    public static void showToast(Context context, int imageResId, int messageResId){
        // Resolves the string, then delegates, so both overloads render the same toast.
        showToast(context, imageResId, context.getString(messageResId));
    }

    public static void showToast(Context context, int imageResId, String message){
        // Each call inflates a fresh layout and Toast; the layout must contain tv_message and
        // iv_label, or the lookups below return null.
        View view = View.inflate(context, R.layout.view_mine_toast, null);
        Toast toast = new Toast(context);
        toast.setView(view);
        TextView tvMessage = (TextView)view.findViewById(R.id.tv_message);
        tvMessage.setText(message);
        ImageView ivLabel = (ImageView)view.findViewById(R.id.iv_label);
        // 30dp is converted to pixels and negated, so density 2.0 gives -60; the int cast drops
        // any fraction toward zero.
        int yOffset = (int) -TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
                context.getResources().getDisplayMetrics());
        ivLabel.setImageResource(imageResId);
        // 修改位置
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, yOffset);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
