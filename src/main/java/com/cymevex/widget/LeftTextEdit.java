/*
 * EditText that draws a fixed prefix label inside its left padding and a suffix just after the
 * typed text. The left padding is widened by the label width so that input starts after the label.
 * With is_decimal set, input is limited to numbers within a precision and scale, and a TextWatcher
 * regroups the integer part with commas after every change. isFired tells the watcher's own
 * setText apart from user edits, and the filter also lets that setText through. getValue returns
 * the text with the commas removed.
 */
package com.cymevex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.EditText;

import com.cymevex.common.R;
import com.cymevex.utils.Utils;

public class LeftTextEdit extends EditText implements InputFilter {
    private Paint mPaint;
    private String mLeftText;
    private String mRightText;
    private int mLeftTextPadding;
    private int mRightTextPadding;
    private int mRightTextColor;
    private Paint.FontMetrics mFontMetrics;
    private float mBaseLineY;
    /**
     * Left padding from the layout, kept so that the label width can be added to it each time the
     * padding is recomputed.
     */
    private int mOriginPaddingLeft;
    private int precision; // 精度(整数位+小数位)
    private int scale; // 小数位
    private int mLeftTextColor = getContext().getResources().getColor(R.color.default_text_color);
    /**
     * mLastSelection is taken on the first onTextChanged pass and read on the second pass to
     * restore the cursor.
     */
    private int mLastSelection, newSelection;
    private int mLastLength;
    private int mLengthDiff;
    /**
     * True between the watcher's reformatting setText and the nested onTextChanged call that it
     * triggers.
     */
    private boolean isFired = false;
    private String newText;

    public LeftTextEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LeftTextEdit);
        mLeftText = typedArray.getString(R.styleable.LeftTextEdit_left_text);
        mRightText = typedArray.getString(R.styleable.LeftTextEdit_right_text);
        mLeftTextPadding = typedArray.getDimensionPixelOffset(R.styleable.LeftTextEdit_left_padding, 0);
        mRightTextPadding = typedArray.getDimensionPixelOffset(R.styleable.LeftTextEdit_right_padding, 0);
        mRightTextColor = typedArray.getColor(R.styleable.LeftTextEdit_right_text_color, Color.BLUE);
        mLeftTextColor = typedArray.getColor(R.styleable.LeftTextEdit_left_text_color, mLeftTextColor);
        boolean isDecimal = typedArray.getBoolean(R.styleable.LeftTextEdit_is_decimal, false);
        typedArray.recycle();
        mOriginPaddingLeft = getPaddingLeft();
        if (mPaint == null) {
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setTextSize(getTextSize());
            // The paint takes the EditText's text size, so the label and suffix match the height
            // of the input text.
            mFontMetrics = mPaint.getFontMetrics();
        }
        // Measures with mPaint, so this call has to come after the paint is created.
        setNewPadding();
        if (isDecimal) {
            init(context, attrs);
        }
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.EditTextDecimalComma);
        precision = array.getInt(R.styleable.EditTextDecimalComma_precision, -1);
        scale = array.getInt(R.styleable.EditTextDecimalComma_scale, -1);
        // Precision and scale must both be set and non-negative, with scale no larger than
        // precision; e.g. precision 8 and scale 2 allow six integer digits and two fractional
        // digits.
        if (precision < 0 || scale < 0 || scale > precision)
            throw new IllegalArgumentException("Required attribute might not set, or invalid value. Please check res-auto attributes");
        array.recycle();
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        addTextChangedListener(mTextWatcher);
        // Replaces every existing input filter, including any set from XML, with this one.
        setFilters(new InputFilter[]{this});
    }


    public void setLeftText(String leftText) {
        mLeftText = leftText;
        setNewPadding();
    }

    public void setLeftText(int resId) {
        mLeftText = getResources().getString(resId);
        setNewPadding();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Centres the glyphs vertically, e.g. height 100, ascent -30 and descent 10 give 50 - 10 +
        // 20 = 60, so the text spans 30 to 70. The suffix uses it too.
        mBaseLineY = getHeight() / 2 - mFontMetrics.descent + (mFontMetrics.descent - mFontMetrics.ascent) / 2;
        if (!TextUtils.isEmpty(mLeftText)) {
            mPaint.setColor(mLeftTextColor);
            // Adding getScrollX keeps the label fixed while the text scrolls.
            canvas.drawText(mLeftText, getScrollX() + mLeftTextPadding, mBaseLineY, mPaint);
        }
        if (!TextUtils.isEmpty(mRightText) && !TextUtils.isEmpty(getText().toString())) {
            // The suffix x adds the original padding, label width, label padding, scroll, right
            // padding and typed width; e.g. 10 + 40 + 8 + 0 + 4 + 60 = 122.
            int pl = (TextUtils.isEmpty(mLeftText) ? 0 : (int) mPaint.measureText(mLeftText)) + getScrollX() + mLeftTextPadding + mOriginPaddingLeft;
            mPaint.setColor(mRightTextColor);
            // Measured with the EditText's own paint, because that paint, not mPaint, draws the
            // typed text.
            int textWidth = (int) getPaint().measureText(getText().toString());
            canvas.drawText(mRightText, mRightTextPadding + pl + textWidth, mBaseLineY, mPaint);
        }
    }

    private void setNewPadding() {
        int pl = (TextUtils.isEmpty(mLeftText) ? 0 : (int) mPaint.measureText(mLeftText)) + mLeftTextPadding + mOriginPaddingLeft;
        setPadding(pl, getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    public String getValue() {
        // Drops the grouping commas, e.g. "1,234.5" gives "1234.5".
        return (!TextUtils.isEmpty(getText()) && getText().toString().contains(",")) ? getText().toString().replaceAll(",", "") : getText().toString();
    }

    /**
     * Rejects input that is not a digit, dot or comma, or that would break the precision/scale limits.
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        Log.d("", "filter");
        // Lets the watcher's own setText through unchanged, so the limits below never block
        // regrouping.
        if (isFired) return null;
        // Returning "" discards the edit, and null keeps it as typed.
        for (int i = start; i < end; i++) {
            if (String.valueOf(source.charAt(i)).matches("(\\d|\\.|,)*")) {
                // A lone "." typed into an empty field is dropped, so the value never starts with
                // a dot.
                if (dest.toString().length() == 0 && ".".equals(source.toString())) return "";
            } else {
                return "";
            }
            if (!TextUtils.isEmpty(dest)) {
                String destVal = dest.toString();
                int index = dstart;
                if (destVal.contains(",")) {
                    // Shifts the index left by the number of commas before dstart so that it
                    // indexes the comma-free string.
                    index -= destVal.substring(0, dstart).replaceAll("[^,]", "").length();
                    destVal = destVal.replaceAll(",", "");
                }
                // A second dot is rejected, and so is a dot that would leave more than scale
                // digits after it; e.g. with scale 2, a dot at index 2 of "12345" leaves "345", so
                // it is rejected.
                if ((".".equals(source.toString())) && destVal.contains(".")) return "";
                else if (".".equals(source.toString()) &&
                        (destVal.contains(".") || index < 0 || destVal.substring(index).length() > scale))
                    return "";
                else if (!".".equals(source.toString()) && destVal.matches("\\d{" + (precision - scale) + ",}")) {
                    // With no dot yet, the integer part is full once it has precision minus scale
                    // digits; e.g. with precision 8 and scale 2, "123456" refuses any further
                    // digit or comma.
                    return "";
                } else if (destVal.contains(".")) {
                    // With a dot present, input after it is refused once the fraction has scale
                    // digits, and input at or before it once the integer part has precision minus
                    // scale digits.
                    if (destVal.matches("\\d*\\.\\d{" + scale + ",}") && destVal.indexOf(".") < index) return "";
                    else if (destVal.matches("\\d{" + (precision - scale) + ",}\\.\\d*") && destVal.indexOf(".") >= index)
                        return "";
                }
            }
        }
        return null;
    }


    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Log.d("", "beforeTextChanged");
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.d("", "onTextChanged");
            if (!isFired) {
                isFired = true;
                mLastSelection = getSelectionEnd();// cursor position before reformatting
                String text = getText().toString();
                mLastLength = text.length();
                // Commas are stripped first, so each pass regroups from plain digits.
                if (text.contains(",")) text = text.replaceAll(",", "");
                if (text.matches("\\d+\\.\\d+")) // double cases
                    newText = Utils.insertNumberComma(text.split("\\.")[0]) + "." + text.split("\\.")[1];
                else if (text.contains(".")) // input digit after '.', ex: 1000.
                    newText = Utils.insertNumberComma(text.replace(".", "")) + ".";
                else
                    newText = Utils.insertNumberComma(text);
                // Number of characters regrouping added or removed, used on the second pass to
                // shift the cursor.
                mLengthDiff = newText.length() - mLastLength;
                // setText calls onTextChanged again before it returns, and that call reaches the
                // else branch because isFired is still set.
                setText(newText);
            } else {
                isFired = false;
                // Shifts the cursor by the length change and clamps it to the text; e.g. if
                // regrouping turns 4 characters into 5, a cursor at 4 moves to 5.
                newSelection = mLastSelection + mLengthDiff;
                Log.d("selection", "new selection:" + newSelection);
                if (newSelection < 0) newSelection = 0;
                else if (newSelection > getText().length()) newSelection = getText().length();
                setSelection(newSelection);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.d("", "afterTextChanged");
        }
    };
}
