/*
 * Wraps an EditText inflated from view_edit, so a dialog can read, prefill, cap and flag a single
 * field without handling the EditText itself; getEditText exposes it for anything else.
 */
package com.cymevex.widget;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.cymevex.common.R;

/**
 * A single-line text field for a RoundedDialog's content: a length cap, the text as a plain
 * String, and an error shown on the field.
 */
public class EditView extends FrameLayout {
    private EditText mEditText;

    public EditView(Context context) {
        this(context, null);
    }

    public EditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true makes the inflated layout a child of this frame, so the findViewById
        // below finds edt_edit_view.
        LayoutInflater.from(context).inflate(R.layout.view_edit, this, true);
        mEditText = (EditText) findViewById(R.id.edt_edit_view);
    }

    public EditText getEditText() {
        return mEditText;
    }

    public String getText() {
        return mEditText.getText().toString();
    }

    /**
     * Sets the text and puts the cursor after it.
     */
    public void setText(String text) {
        mEditText.setText(text);
        mEditText.setSelection(mEditText.getText().length());
    }

    public void setMaxLength(int maxLength) {
        // Replaces every existing input filter with this single length cap.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setError(String error) {
        // Focusing the field first lets the error popup show next to it.
        mEditText.requestFocus();
        mEditText.setError(error);
    }

    public void setError(int errorId) {
        setError(getContext().getString(errorId));
    }
}
