/*
 * Checks the category picker against the stub server. A category that isn't active answers with a
 * dialog and opens nothing. An active one shows its description and opens publishing, and the
 * publish result is passed back as the picker's own. The second test shows that a failed load
 * leaves a retry view inside the list, and that tapping it once the server is back loads the
 * categories.
 */
package com.cymevex.consumer.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.cymevex.consumer.R;
import com.cymevex.consumer.TestServer;
import com.cymevex.consumer.bean.CategoryBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static com.cymevex.consumer.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CategoryListActivityTest {

    @Test
    public void activeCategoryLeadsToPublishAndPassesItsSuccessBack() {
        TestServer.restart();
        CategoryListActivity screen = Robolectric.buildActivity(CategoryListActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(screen);
        // Row 3 must be refused: its dialog's positive button only closes it, so no activity is
        // started.
        tapRow(screen.mRecyclerView, 3);
        assertEquals(screen.getString(R.string.category_not_support), dialogText(R.id.tv_dialog_title));
        tapDialog(R.id.tv_dialog_positive);
        assertNull(shadow.getNextStartedActivity());

        tapRow(screen.mRecyclerView, 0);
        assertEquals("网购商品质量、退换货、虚假宣传等纠纷", dialogText(R.id.tv_dialog_message));
        tapDialog(R.id.tv_dialog_positive);
        Intent publish = shadow.getNextStartedActivity();
        assertEquals("网络购物", ((CategoryBean) publish.getParcelableExtra("category")).getName());
        // Feeding RESULT_OK back as the publish screen's result must make the picker finish with
        // RESULT_OK too.
        shadow.receiveResult(publish, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aFailedLoadShowsTheErrorViewAndATapLoadsAgain() {
        TestServer.offline();
        CategoryListActivity screen = Robolectric.buildActivity(CategoryListActivity.class).setup().get();
        String failed = screen.getString(R.string.dispute_load_failed);
        TestServer.waitFor(() -> MoneyViews.withText(screen.mRecyclerView, failed) != null);
        // The server is started again before the tap, so the reload the tap triggers can succeed.
        TestServer.restart();
        tap(MoneyViews.withText(screen.mRecyclerView, failed));
        tapRow(screen.mRecyclerView, 0);
        assertEquals("网购商品质量、退换货、虚假宣传等纠纷", dialogText(R.id.tv_dialog_message));
    }
}
