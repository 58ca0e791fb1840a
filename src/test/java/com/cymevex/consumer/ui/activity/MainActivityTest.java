/*
 * Drives the main screen and its four tabs (home, news, records, mine) against the stub server,
 * with the seeded account logged in. Views are found by walking the tree of each tab's fragment,
 * which the pager files under FragmentPagerAdapter's tag. Most checks wait with
 * TestServer.waitFor, because rows, pictures and dots appear only after server replies reach the
 * main looper. Screens the main screen starts are checked through the intents Robolectric records
 * rather than run, except where a started screen's own buttons are under test.
 */
package com.cymevex.consumer.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import cn.jpush.android.api.JPushInterface;

import com.cymevex.consumer.App;
import com.cymevex.consumer.R;
import com.cymevex.consumer.TestServer;
import com.cymevex.consumer.helper.MsgManager;
import com.cymevex.consumer.helper.PreferenceManager;
import com.cymevex.consumer.helper.SessionManager;
import com.cymevex.consumer.scan.CaptureActivity;
import com.cymevex.consumer.ui.activity.uc.*;
import com.cymevex.ui.activity.WebActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.Predicate;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen and its four tabs against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity mMain;

    @Before
    public void setUp() {
        TestServer.restart();
        TestServer.login();
        // Each test starts logged in with a current city stored; the city test overrides it.
        PreferenceManager.getInstance(App.getContext()).saveCurrentCity("深圳");
        // a debounced click at the end of an earlier test leaves butterknife's clicks off
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    private void start() {
        mMain = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling after setup runs the work posted during creation, so it has run before the test
        // looks at views.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view under root (itself included) that matches. */
    private static View find(View root, Predicate<View> match) {
        // Pre-order depth-first walk: a parent is tested before its children, and children go in
        // index order, so the first match is the one nearest the top of the tree; null means
        // nothing matched.
        if (match.test(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private View text(int tab, String text) {
        return find(page(tab), v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    private RecyclerView list(int tab) {
        return (RecyclerView) find(page(tab), v -> v instanceof RecyclerView);
    }

    private View page(int tab) {
        // FragmentPagerAdapter tags its fragments "android:switcher:" + pager id + ":" + position,
        // so the tab index finds the page's fragment directly; its view exists only once the
        // fragment has been created.
        return mMain.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.tab_pager + ":" + tab).getView();
    }

    private View tab(int tab) {
        return ((ViewGroup) mMain.findViewById(R.id.menu_item_container)).getChildAt(tab);
    }

    private int current() {
        return ((ViewPager) mMain.findViewById(R.id.tab_pager)).getCurrentItem();
    }

    private static String next(Activity activity) {
        // Idles first so that a start the click posted has happened. getNextStartedActivity also
        // removes the intent it returns, so each call sees the next one.
        idle();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static String dialog() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message)).getText().toString();
    }

    @Test
    public void tabsSwitchAndBackOnTheRecordsTabGoesToMine() {
        start();
        tab(2).performClick();
        assertTrue(current() == 2 && tab(2).isSelected());
        // Back on the records tab is consumed (the call returns true) and moves the pager to tab
        // 3.
        assertTrue(mMain.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(current() == 3 && tab(3).isSelected() && !tab(2).isSelected());

        mMain.findViewById(R.id.tv_scan).performClick();
        assertEquals(CaptureActivity.class.getName(), next(mMain));
    }

    @Test
    public void withoutACityItAsksForLocationAndAnUnsupportedCityBringsTheSupportedOnes() {
        // Three starts, each after a changed setting, must raise three different dialogs. The
        // first comes from denied location permission, the second from all location providers off.
        // The third comes from a stored city the server doesn't support, and its message lists the
        // supported cities in the seed's order.
        PreferenceManager.getInstance(App.getContext()).saveCurrentCity("");
        App.setLocationCity(null);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        start();
        assertEquals(mMain.getString(R.string.no_location_permission_msg), dialog());

        // Granting fine location alone gets past the permission dialog; with the GPS and network
        // providers off, the screen asks for location to be switched on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) App.getContext().getSystemService(App.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        start();
        assertEquals(mMain.getString(R.string.open_location_message), dialog());

        PreferenceManager.getInstance(App.getContext()).saveCurrentCity("成都");
        start();
        assertEquals("当前城市暂未开通服务，已开通的城市：深圳、广州、北京、上海、杭州", dialog());
    }

    @Test
    public void homeShowsTheAdsAndOpensCityCheckInAndRequestHelp() {
        start();
        // An ad counts as shown once an ImageView in the home page has a tag; tapping it opens
        // WebActivity with the ad's page in its extras.
        TestServer.waitFor(() -> find(page(0), v -> v instanceof ImageView && v.getTag() != null) != null);
        find(page(0), v -> v instanceof ImageView && v.getTag() != null).performClick();
        Intent web = shadowOf(mMain).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getExtras().toString().contains("files/ad1.html"));

        page(0).findViewById(R.id.tv_location).performClick();
        assertEquals(CityActivity.class.getName(), next(mMain));
        page(0).findViewById(R.id.checkon).performClick();
        assertEquals(CheckOnActivity.class.getName(), next(mMain));
        page(0).findViewById(R.id.rl_request_help).performClick();
        // idleFor moves the looper clock forward 500 ms, so a start the tap posts with a delay of
        // up to that runs too; a plain idle runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent category = shadowOf(mMain).getNextStartedActivity();
        assertEquals(CategoryListActivity.class.getName(), category.getComponent().getClassName());
        // a published dispute brings the records tab
        shadowOf(mMain).receiveResult(category, Activity.RESULT_OK, null);
        assertEquals(2, current());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void newsShowsTheFeatureOnTopLoadsTheNextPageAndOpensAnArticle() {
        start();
        tab(1).performClick();
        RecyclerView list = list(1);
        RecyclerArrayAdapter adapter = (RecyclerArrayAdapter) list.getAdapter();
        // The first page holds six items with the feature first. Its picture is waited on
        // separately, since it can arrive after the row is bound.
        TestServer.waitFor(() -> adapter.getCount() == 6);
        idle();
        assertEquals("3·15特辑：一图看懂消费者的七项权利",
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_news_title)).getText().toString());
        SimpleDraweeView picture = (SimpleDraweeView) find(list.getChildAt(0), v -> v instanceof SimpleDraweeView);
        TestServer.waitFor(() -> picture.getHierarchy().hasImage());

        list.getChildAt(1).performClick();
        Intent web = shadowOf(mMain).getNextStartedActivity();
        assertTrue(web.getExtras().toString().contains("files/news1.html"));

        // Scrolling to the last row makes the list ask for the next page, and six more items bring
        // the count to twelve.
        list.scrollToPosition(adapter.getItemCount() - 1);
        TestServer.waitFor(() -> adapter.getCount() == 12);
    }

    @Test
    public void recordsOpenARowAndDeleteACancelledOne() {
        start();
        tab(2).performClick();
        // Page 6 of the records pager is the cancelled list. list(2) takes the first RecyclerView
        // in the tab, the one whose eight rows include dispute 8.
        assertEquals("已取消", ((ViewPager) page(2).findViewById(R.id.pager)).getAdapter().getPageTitle(6));
        TestServer.waitFor(() -> text(2, "编号：8") != null);
        RecyclerArrayAdapter all = (RecyclerArrayAdapter) list(2).getAdapter();
        assertEquals(8, all.getCount());

        // The row is the parent of its number text. The delete view sits in the row's parent
        // rather than in the row, and tapping it must drop the count to seven and remove that row.
        View row = (View) text(2, "编号：8").getParent();
        row.performClick();
        assertEquals(DisputeContentActivity.class.getName(), next(mMain));
        ((View) row.getParent()).findViewById(R.id.bottom_layout).performClick();
        TestServer.waitFor(() -> all.getCount() == 7 && text(2, "编号：8") == null);
    }

    @Test
    public void aPushedStatusMarksTheRecordsTabAndTheRowUntilOpened() {
        // A push that comes while nobody is logged in marks nothing for the user who logs in next.
        SessionManager.getInstance(App.getContext()).logout();
        App.getContext().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"dispute_id\":3}"));
        idle();
        TestServer.login();
        // Dispute 3 must not be marked after login.
        assertFalse(MsgManager.getInstance(App.getContext()).getDisputeStatus(3));

        start();
        TestServer.waitFor(() -> text(2, "编号：3") != null);
        // The same push with a user logged in must show the dot on the records tab, reload the
        // lists and show the dot on row 3.
        App.getContext().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"dispute_id\":3}"));
        View tabDot = tab(2).findViewById(R.id.iv_msg_status);
        TestServer.waitFor(() -> tabDot.getVisibility() == View.VISIBLE);
        // the lists reload and the row shows its dot
        TestServer.waitFor(() -> text(2, "编号：3").getParent() != null
                && ((View) text(2, "编号：3").getParent()).findViewById(R.id.v_new_status).getVisibility() == View.VISIBLE);
        View row = (View) text(2, "编号：3").getParent();

        // Opening the row must clear both dots and the stored mark for dispute 3.
        row.performClick();
        assertEquals(View.GONE, row.findViewById(R.id.v_new_status).getVisibility());
        assertEquals(View.GONE, tabDot.getVisibility());
        assertFalse(MsgManager.getInstance(App.getContext()).getDisputeStatus(3));
    }

    @Test
    public void mineShowsTheUserAndSettingsLeadToPasswordsAndNotifications() {
        start();
        tab(3).performClick();
        TestServer.waitFor(() -> text(3, "测试用户") != null && text(3, "账号：13800138000") != null);
        page(3).findViewById(R.id.tv_uc_settings).performClick();
        assertEquals(SettingsActivity.class.getName(), next(mMain));

        // SettingsActivity is built separately, since the started intent is only recorded; its own
        // buttons then lead to the password and notification screens.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.tv_manager_passwd).performClick();
        assertEquals(ManagerPasswdActivity.class.getName(), next(settings));
        settings.findViewById(R.id.tv_notification).performClick();
        assertEquals(NotificationManagerActivity.class.getName(), next(settings));
    }
}
