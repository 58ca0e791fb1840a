/*
 * Tests the dispute detail screen for each dispute state in the stub server's seed data. setUp
 * logs in and reads the whole dispute list once, and open builds the screen with one entry of that
 * list as the "dispute" extra. Because that list is read before any test action, a second open
 * after a change still carries the old state. Actions go to the server and report by toast, so
 * tests wait on the toast text before checking result codes, labels and which action views are
 * shown.
 */
package com.cymevex.consumer.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.cymevex.consumer.R;
import com.cymevex.consumer.Screens;
import com.cymevex.consumer.TestServer;
import com.cymevex.consumer.bean.DisputeData;
import com.cymevex.consumer.utils.Constants;
import com.cymevex.ui.activity.MapActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.cymevex.consumer.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DisputeContentActivityTest {
    private List<DisputeData> mDisputes;

    @Before
    public void setUp() {
        TestServer.restart();
        TestServer.login();
        mDisputes = Screens.disputes();
    }

    /** Opens the dispute as the records list does, with the list read in setUp. */
    private DisputeContentActivity open(int id) {
        for (DisputeData data : mDisputes) {
            if (data.getId() == id) {
                return Robolectric.buildActivity(DisputeContentActivity.class, new Intent(
                        RuntimeEnvironment.getApplication(), DisputeContentActivity.class).putExtra("dispute", data))
                        .setup().get();
            }
        }
        // An id missing from the list fails the test, with that id as the message.
        throw new AssertionError(id);
    }

    private static void awaitToast(final String text) {
        TestServer.waitFor(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // Builds the activity that from just started, using the intent Robolectric recorded, so
        // the next screen gets exactly the extras it was given.
        return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    @Test
    public void cancelWhilePendingSetsCanceledResult() {
        DisputeContentActivity screen = open(1);
        tap(screen.mVCancel);
        tapDialog(R.id.tv_dialog_positive);
        // The result code is checked only after the toast, since both follow the server's reply.
        awaitToast("纠纷已取消");
        assertEquals(Constants.RESULT_DISPUTE_CANCELED, shadowOf(screen).getResultCode());
        assertEquals("已取消", screen.mTvState.getText().toString());
        assertEquals(View.GONE, screen.mVCancel.getVisibility());

        // This second screen is opened from the list read in setUp, so it still shows dispute 1 as
        // pending. The server now refuses the cancel, and the result stays RESULT_CANCELED, the
        // default when no result was set.
        DisputeContentActivity stale = open(1);
        tap(stale.mVCancel);
        tapDialog(R.id.tv_dialog_positive);
        awaitToast("当前状态不能取消纠纷");
        assertEquals(Activity.RESULT_CANCELED, shadowOf(stale).getResultCode());
    }

    @Test
    public void claimOnceCompensatedSetsClaimResult() {
        DisputeContentActivity screen = open(6);
        // Dispute 6 shows its compensation before the claim is tapped.
        assertEquals("补偿金：450元", screen.mTvCompensation.getText().toString());
        tap(screen.mVClaim);
        awaitToast("补偿金已领取");
        assertEquals(Constants.RESULT_CLAIM_SUCCESS, shadowOf(screen).getResultCode());
        assertEquals("已完成", screen.mTvState.getText().toString());
        assertEquals(View.GONE, screen.mVClaim.getVisibility());
    }

    @Test
    public void sendsCurrentPositionWhileHandled() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.13);
        fix.setLongitude(113.32);
        // The fix is stored before the screen opens, so a last known GPS location is there when
        // the position is sent.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        tap(open(4).mVPosition);
        awaitToast("位置已发送");
    }

    @Test
    public void eachStateOffersOnlyItsActions() {
        StringBuilder shown = new StringBuilder();
        for (int id = 1; id <= 8; id++) {
            DisputeContentActivity screen = open(id);
            shown.append(id).append(screen.mTvState.getText());
            View[] actions = {screen.mVCancel, screen.mVPosition, screen.mVClaim, screen.mVReason};
            for (int i = 0; i < actions.length; i++) {
                // Each visible action adds its letter from "CPMR", in the order of the array:
                // cancel, position, claim, reason. For example, dispute 2 is pending with cancel
                // and position shown, so it adds "2待受理CP".
                shown.append(actions[i].getVisibility() == View.VISIBLE ? "CPMR".charAt(i) : "");
            }
            shown.append(' ');
        }
        assertEquals("1待受理C 2待受理CP 3待受理CP 4已受理P 5已审核P 6已先赔M 7已完成 8已取消R ", shown.toString());
    }

    @Test
    public void opensMerchantPlaceAndHandlersCancelReason() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.54);
        fix.setLongitude(114.06);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        DisputeContentActivity screen = open(8);
        tap(screen.mTvAddress);
        MapActivity map = follow(screen, MapActivity.class);
        assertEquals("深圳市南山区科技园南路8号", ((TextView) map.findViewById(R.id.tv_bmap_address)).getText().toString());

        // The route: the first map app is missing and the second is there; it is asked to drive.
        shadowOf(app).checkActivities(true);
        ComponentName gaode = new ComponentName("com.autonavi.minimap", "com.autonavi.minimap.Route");
        IntentFilter route = new IntentFilter();
        route.addCategory(Intent.CATEGORY_DEFAULT);
        route.addDataScheme("androidamap");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(gaode);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(gaode, route);
        tap(map.findViewById(R.id.iv_line_to));
        Uri asked = shadowOf(map).getNextStartedActivity().getData();
        assertEquals("0", asked.getQueryParameter("t"));
        // Dispute 8 is cancelled and shows the reason action, which opens ReasonActivity with the
        // handlers' reason text.
        tap(screen.mVReason);
        ReasonActivity reason = follow(screen, ReasonActivity.class);
        assertEquals("证据不足，无法继续代理，请补充购物凭证后重新发起。", reason.mTextView.getText().toString());
    }
}
