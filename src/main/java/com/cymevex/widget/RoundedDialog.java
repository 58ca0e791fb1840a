/*
 * A reusable dialog. The constructor applies the rounded style, inflates the card layout, finds
 * its parts and sizes the window from the screen width. The setters then fill in and reveal the
 * title, message, custom content and buttons, in any order.
 */
package com.cymevex.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cymevex.common.R;

/**
 * Centred dialog on a rounded white card: an optional title, an optional message or custom content
 * view, and the buttons that are set (none, positive, or negative and positive). A button closes
 * the dialog after its listener runs, unless it was set with dismiss false (then the listener
 * decides, e.g. after validating input).
 */
public class RoundedDialog extends Dialog {
    private TextView mTvTitle;
    private TextView mTvMessage;
    private FrameLayout mFlContent;
    private TextView mTvNegative;
    private TextView mTvPositive;
    private View mButtonDivider;
    private View mButtons;
    private float mWidthRatio;

    public RoundedDialog(Context context) {
        // Three quarters of the screen width by default.
        this(context, 0.75f);
    }

    /**
     * @param widthRatio the dialog's width as a share of the screen width, e.g. 0.8f
     */
    public RoundedDialog(Context context, float widthRatio) {
        super(context, R.style.rounded_dialog_style);
        mWidthRatio = widthRatio;
        // The layout must be set before the findViewById calls below, which search it.
        setContentView(R.layout.dialog_rounded);
        mTvTitle = (TextView) findViewById(R.id.tv_dialog_title);
        mTvMessage = (TextView) findViewById(R.id.tv_dialog_message);
        mFlContent = (FrameLayout) findViewById(R.id.fl_dialog_content);
        mTvNegative = (TextView) findViewById(R.id.tv_dialog_negative);
        mTvPositive = (TextView) findViewById(R.id.tv_dialog_positive);
        mButtonDivider = findViewById(R.id.v_dialog_button_divider);
        mButtons = findViewById(R.id.ll_dialog_buttons);
        // Example: a 1080-pixel-wide screen at 0.75 gives an 810-pixel dialog; the cast drops any
        // fraction.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * mWidthRatio);
        Window window = getWindow();
        // Height wraps the content, so the card grows with a long message or a tall content view.
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void setTitle(CharSequence title) {
        mTvTitle.setText(title);
        mTvTitle.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getContext().getText(titleId));
    }

    public void setMessage(String message) {
        mTvMessage.setText(message);
        mTvMessage.setVisibility(View.VISIBLE);
    }

    public void setMessage(int messageId) {
        setMessage(getContext().getString(messageId));
    }

    /**
     * @param size in sp
     */
    public void setMessageTextSize(float size) {
        mTvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * Puts a view (an EditView, a password grid, ...) between the title and the buttons.
     */
    public void setMyContentView(View view) {
        // Replaces any earlier content view, so only the last one set is shown.
        mFlContent.removeAllViews();
        mFlContent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mFlContent.setVisibility(View.VISIBLE);
    }

    public void setPositiveButton(int textId, View.OnClickListener listener) {
        setPositiveButton(getContext().getString(textId), listener, true);
    }

    public void setPositiveButton(int textId, View.OnClickListener listener, boolean dismiss) {
        setPositiveButton(getContext().getString(textId), listener, dismiss);
    }

    public void setPositiveButton(String text, View.OnClickListener listener, boolean dismiss) {
        setButton(mTvPositive, text, listener, dismiss);
    }

    public void setNegativeButton(int textId, View.OnClickListener listener) {
        // The negative button always closes the dialog after its listener.
        setButton(mTvNegative, getContext().getString(textId), listener, true);
    }

    private void setButton(TextView button, String text, final View.OnClickListener listener,
                           final boolean dismiss) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        mButtons.setVisibility(View.VISIBLE);
        // Checked after this button is made visible, so the divider appears once the second button
        // is set, whichever is set first.
        boolean both = mTvNegative.getVisibility() == View.VISIBLE && mTvPositive.getVisibility() == View.VISIBLE;
        mButtonDivider.setVisibility(both ? View.VISIBLE : View.GONE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                if (dismiss) {
                    dismiss();
                }
            }
        });
    }
}
