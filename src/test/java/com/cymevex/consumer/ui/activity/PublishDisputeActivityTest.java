/*
 * Robolectric tests of the dispute form against the test server, logged in, with a category passed
 * in the intent. The form is filled through the merchant, address and photo screens, whose answers
 * are handed back with answer. Then sendAndConfirm taps send, waits for the success dialog, closes
 * it and reads the newest dispute back from the server. send checks that a tap is refused with a
 * given toast. The first test adds fields in the order the form checks them. The second fills the
 * six photo slots and deletes one.
 */
package com.cymevex.consumer.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;

import com.cymevex.consumer.R;
import com.cymevex.consumer.Screens;
import com.cymevex.consumer.TestServer;
import com.cymevex.consumer.bean.CategoryBean;
import com.cymevex.consumer.bean.DisputeData;
import com.cymevex.consumer.bean.MerchantBean;
import com.cymevex.ui.activity.LocationActivity;
import com.cymevex.widget.RoundedDialog;
import com.google.gson.Gson;
import com.me.iwf.photopicker.PhotoPickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static com.cymevex.consumer.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode lets Bitmap.compress write real JPEG data, so the photo files hold actual
 * images.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishDisputeActivityTest {
    private PublishDisputeActivity mScreen;
    private ShadowActivity mShadow;

    @Before
    public void setUp() {
        // Each test starts from a restarted server and a fresh login, so the disputes list read
        // back afterwards holds only that test's dispute at index 0.
        TestServer.restart();
        TestServer.login();
        // Gson reads the unquoted JSON leniently into a category with id 1 and active 'y'.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishDisputeActivity.class)
                .putExtra("category", new Gson().fromJson("{id:1,active:'y'}", CategoryBean.class));
        mScreen = Robolectric.buildActivity(PublishDisputeActivity.class, intent).setup().get();
        mShadow = shadowOf(mScreen);
    }

    /** Taps the view, checks the screen it opens and hands that screen's answer back. */
    private Intent answer(View view, Class<?> screen, Intent result) {
        // Asserts on the started intent's class name, then feeds an OK result with the given
        // extras straight into the activity's result handler. The screen's onActivityResult sees
        // it as if the user had picked something.
        tap(view);
        Intent started = mShadow.getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        mShadow.receiveResult(started, Activity.RESULT_OK, result);
        return started;
    }

    private void pickAddress() {
        // The address, coordinates and city handed back match what the form expects from the
        // location picker.
        Intent picker = answer(mScreen.mEdtAddress, LocationActivity.class, new Intent()
                .putExtra("pick_address", "华强北路1002号").putExtra("pick_lat", 22.547)
                .putExtra("pick_lng", 114.085).putExtra("pick_city", "深圳市"));
        // Besides the answer, the form must tell the picker which cities it supports; the check is
        // only that the list contains 深圳.
        assertTrue(picker.getStringArrayListExtra("support_city").contains("深圳"));
    }

    /**
     * Each photo is a 1600 by 1200 image written as a JPEG at quality 90 to its own temp file. The
     * paths are returned as SELECTED_PHOTOS, the way the photo picker answers.
     */
    private void addPhotos(int count) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File file = File.createTempFile("photo", ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            paths.add(file.getPath());
        }
        // The add tile is always the last child of mFlNew. With no photos it is child 0, after two
        // photos child 2.
        View add = mScreen.mFlNew.getChildAt(mScreen.mFlNew.getChildCount() - 1);
        answer(add, PhotoPickerActivity.class, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", paths));
    }

    private void send(String refusal) {
        tap(mScreen.findViewById(R.id.tv_send));
        // Reads the toast without waiting, so the refusal must be shown during the tap itself,
        // before any server call.
        assertEquals(refusal, ShadowToast.getTextOfLatestToast());
    }

    /** Sends, waits for the success dialog and closes it; returns the dispute as the server lists it. */
    private DisputeData sendAndConfirm() {
        tap(mScreen.findViewById(R.id.tv_send));
        // Sending is asynchronous; the condition holds only once a RoundedDialog shows the success
        // message.
        TestServer.waitFor(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return dialog() instanceof RoundedDialog && dialogText(R.id.tv_dialog_message)
                        .equals(mScreen.getString(R.string.publish_dispute_success_message));
            }
        });
        tapDialog(R.id.tv_dialog_positive);
        // Closing the dialog must set RESULT_OK and finish the form.
        assertEquals(Activity.RESULT_OK, mShadow.getResultCode());
        assertTrue(mScreen.isFinishing());
        // Depends on the server listing disputes newest first and on the restart in setUp.
        return Screens.disputes().get(0);
    }

    @Test
    public void refusesEachMissingOrWrongFieldThenPublishesTypedMerchant() throws Exception {
        // Each send expects the refusal for the first field still missing, so the fields are
        // filled in the order the form checks them.
        send(mScreen.getString(R.string.merchant_can_not_null));
        answer(mScreen.mEdtMerchant, EditMerchantActivity.class,
                new Intent().putExtra("is_partner", false).putExtra("merchant_name", "街角小店"));
        send(mScreen.getString(R.string.add_can_not_null));
        pickAddress();
        send(mScreen.getString(R.string.money_can_not_null));
        // 299.99 is refused with the amount error while 300 passes, so the amount rule accepts 300
        // and refuses 299.99.
        mScreen.mEdtMoney.setText("299.99");
        send(mScreen.getString(R.string.money_amount_error));
        mScreen.mEdtMoney.setText("300");
        send(mScreen.getString(R.string.content_can_not_null));
        mScreen.mEdtContent.setText("收费与标价不符");
        send(mScreen.getString(R.string.dispute_image_can_not_null));
        addPhotos(2);
        DisputeData published = sendAndConfirm();
        assertEquals("街角小店", published.getMerchant_name());
        assertEquals(2, published.getImages().size());
    }

    @Test
    public void publishesPartnerMerchantWithUpToSixPhotosOneDeletedInGallery() throws Exception {
        answer(mScreen.mEdtMerchant, EditMerchantActivity.class, new Intent().putExtra("is_partner", true)
                .putExtra("merchant_bean", new Gson().fromJson("{id:101,name:'优品电器商城'}", MerchantBean.class)));
        pickAddress();
        mScreen.mEdtMoney.setText("1299");
        mScreen.mEdtContent.setText("空调不制冷，商家拒绝退货");
        addPhotos(2);
        // After two photos the add tile sits at index 2.
        View add = mScreen.mFlNew.getChildAt(2);
        tap(add);
        // Tapping add again asks the picker for at most 4 more, the six slots less the two used.
        // The intent is consumed here, so addPhotos below starts with an empty queue.
        assertEquals(4, mShadow.getNextStartedActivity().getIntExtra("MAX_COUNT", 0));
        addPhotos(4);
        // With 2 + 4 = 6 photos the add tile is hidden.
        assertEquals(View.GONE, add.getVisibility());
        // Tapping the first photo opens a gallery dialog whose delete button removes it, leaving
        // five photos and showing the add tile again.
        tap(mScreen.mFlNew.getChildAt(0));
        tapDialog(R.id.tv_delete);
        assertEquals(View.VISIBLE, add.getVisibility());

        DisputeData published = sendAndConfirm();
        assertEquals("优品电器商城", published.getMerchant_name());
        assertEquals(5, published.getImages().size());
    }

    @Test
    public void backLeavesOnlyThroughAbandonDialog() {
        // Both the key down and the key up are sent, as a real back press would be. The form must
        // answer with the abandon dialog and not finish.
        mScreen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        mScreen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(mScreen.isFinishing());
        assertEquals(mScreen.getString(R.string.abandon_title), dialogText(R.id.tv_dialog_title));
        tapDialog(R.id.tv_dialog_positive);
        assertTrue(mScreen.isFinishing());
    }
}
