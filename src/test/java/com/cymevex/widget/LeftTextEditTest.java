/*
 * Builds a LeftTextEdit from attributes, types keys into it one at a time, and checks both the
 * shown text and getValue, which leaves out the grouping commas. The second test draws a field
 * that has only a suffix and looks for that suffix among the recorded text draws.
 */
package com.cymevex.widget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.cymevex.consumer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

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

    /**
     * One insert per character at the cursor, so input filters and text watchers see each key as a
     * separate edit, as with a keyboard.
     */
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
        // After ".", "5" and "6" the two decimals are full, so "7" and the last dot leave the text
        // unchanged.
        assertEquals("1,234,567.56", mEdit.getText().toString());
        assertEquals("1234567.56", mEdit.getValue());

        // A ninth integer digit and letters are refused; the cursor stays at the end.
        mEdit.setText("");
        type("123456789a");
        // Precision 10 minus scale 2 leaves 8 integer digits, so 12345678 stays while the 9 and
        // the "a" are dropped.
        assertEquals("12,345,678", mEdit.getText().toString());
        // The commas lengthen the text as it is typed; here the cursor must sit at 10, the length
        // of "12,345,678".
        assertEquals(mEdit.getText().length(), mEdit.getSelectionEnd());
    }

    @Test
    public void drawsTheSuffixOnTheTextLineWithoutALabel() {
        LeftTextEdit edit = new LeftTextEdit(mEdit.getContext(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.right_text, "元").build());
        edit.setText("5");
        edit.layout(0, 0, 400, 100);
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888));
        edit.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
            if ("元".equals(drawn.getDrawnTextEvent(i).text)) {
                // y is the drawText baseline; a positive value puts the suffix inside the view,
                // not above its top edge.
                assertTrue(drawn.getDrawnTextEvent(i).y > 0);
                return;
            }
        }
        fail("no suffix drawn");
    }
}
