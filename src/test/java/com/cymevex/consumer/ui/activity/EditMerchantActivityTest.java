/*
 * Checks the two ways the merchant entry screen names a merchant. A typed name is trimmed and
 * returned as a non-partner; an enterprise chosen from the server's list in the picker is returned
 * as a partner bean. Robolectric does not pass results between activities built separately, so the
 * picker's result is relayed back by hand.
 */
package com.cymevex.consumer.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.cymevex.consumer.R;
import com.cymevex.consumer.TestServer;
import com.cymevex.consumer.bean.MerchantBean;
import com.jude.easyrecyclerview.EasyRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.cymevex.consumer.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditMerchantActivityTest {
    private EditMerchantActivity mScreen;
    private ShadowActivity mShadow;

    @Before
    public void setUp() {
        TestServer.restart();
        mScreen = Robolectric.buildActivity(EditMerchantActivity.class).setup().get();
        mShadow = shadowOf(mScreen);
    }

    @Test
    public void typedNameIsReturnedAsNonPartner() {
        // With an empty name, the confirm tap must only show the empty-name toast and set no
        // result.
        tap(mScreen.findViewById(R.id.tv_confirm));
        assertEquals(mScreen.getString(R.string.dispute_merchant_name_empty), ShadowToast.getTextOfLatestToast());
        mScreen.mEdtName.setText(" 街角小店 ");
        tap(mScreen.findViewById(R.id.tv_confirm));
        assertEquals(Activity.RESULT_OK, mShadow.getResultCode());
        // The default true in getBooleanExtra means this passes only if the screen put false there
        // itself.
        assertFalse(mShadow.getResultIntent().getBooleanExtra("is_partner", true));
        assertEquals("街角小店", mShadow.getResultIntent().getStringExtra("merchant_name"));
    }

    @Test
    public void enterprisePickedFromServerListIsReturnedAsPartner() {
        tap(mScreen.findViewById(R.id.tv_pick_enterprise));
        Intent pick = mShadow.getNextStartedActivity();
        PickMerchantActivity picker = Robolectric.buildActivity(PickMerchantActivity.class, pick).setup().get();
        EasyRecyclerView list = (EasyRecyclerView) picker.findViewById(R.id.mvp_list);
        tapRow(list, 1);
        // The list holds two enterprises from the seed, and row 1 is the second of them.
        assertEquals(2, list.getRecyclerView().getAdapter().getItemCount());
        mShadow.receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // The default false makes this pass only when the screen set the flag itself.
        assertTrue(mShadow.getResultIntent().getBooleanExtra("is_partner", false));
        MerchantBean bean = mShadow.getResultIntent().getParcelableExtra("merchant_bean");
        assertEquals("安心旅游服务有限公司", bean.getName());
        assertTrue(mScreen.isFinishing());
    }
}
