/*
 * Bottom dialog that offers two gender choices and a cancel action. The constructor sets up the
 * window and layout, and onCreate wires all three views to onClick. A choice passes the trimmed
 * label of the tapped view to the listener and then closes the dialog.
 */
package com.cymevex.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.cymevex.common.R;

public class GenderPicker extends Dialog implements View.OnClickListener {
    private OnGenderSelectedListener listener;

    public GenderPicker(Context context, OnGenderSelectedListener listener) {
        super(context, R.style.bottom_dialog_style);
        this.listener = listener;
        init();
    }

    private void init() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottom_dialog_animation);
        setContentView(R.layout.dialog_gender_picker);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.tv_gender_male).setOnClickListener(this);
        findViewById(R.id.tv_gender_female).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    /**
     * Both gender branches send the view's label text rather than a fixed value, so what the
     * listener receives depends on the layout strings. Any other click, such as cancel, only
     * dismisses.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_gender_female) {
            if (listener != null) {
                listener.onGenderSelected(((TextView) v).getText().toString().trim());
            }
            dismiss();
        } else if(v.getId() == R.id.tv_gender_male) {
            if (listener != null) {
                listener.onGenderSelected(((TextView) v).getText().toString().trim());
            }
            dismiss();
        } else {
            dismiss();
        }
    }

    /**
     * Replaces the listener given to the constructor; if it is null, a choice only closes the
     * dialog.
     */
    public void setOnGenderSelectedListener(OnGenderSelectedListener listener){
        this.listener = listener;
    }

    public interface OnGenderSelectedListener {
        void onGenderSelected(String gender);
    }
}
