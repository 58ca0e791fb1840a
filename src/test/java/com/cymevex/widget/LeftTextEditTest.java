package com.cymevex.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.AttributeSet;

import com.cymevex.consumer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The money field of the withdrawal screen: digits typed one by one are grouped by thousands, and
 * precision 10 with scale 2 allows at most 8 integer digits and 2 decimals.
 */
@RunWith(RobolectricTestRunner.class)
public class LeftTextEditTest {
    private LeftTextEdit mEdit;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.is_decimal, "true")
                .addAttribute(R.attr.precision, "10")
                .addAttribute(R.attr.scale, "2")
                .build();
        mEdit = new LeftTextEdit(activity, attrs);
    }

    private void type(String keys) {
        for (char c : keys.toCharArray()) {
            mEdit.getText().insert(mEdit.getSelectionEnd(), String.valueOf(c));
        }
    }

    @Test
    public void groupsThousandsAndKeepsPrecisionAndScale() {
        type("1234567");
        assertEquals("1,234,567", mEdit.getText().toString());
        assertEquals("1234567", mEdit.getValue());

        // A third decimal and a second dot are refused.
        type(".567.");
        assertEquals("1,234,567.56", mEdit.getText().toString());
        assertEquals("1234567.56", mEdit.getValue());

        // A ninth integer digit and letters are refused; the cursor stays at the end.
        mEdit.setText("");
        type("123456789a");
        assertEquals("12,345,678", mEdit.getText().toString());
        assertEquals(mEdit.getText().length(), mEdit.getSelectionEnd());
    }
}
