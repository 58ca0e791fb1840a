/*
 * Hosts the app's four main pages in a pager under a tab bar built in code, and keeps the
 * highlighted tab, the shown page and mCurrentPage in step. onCreate builds the tab bar first,
 * then the page list (new, or recovered from the fragment manager after recreation), then selects
 * the starting tab and checks whether the user's city is supported. A local dispute-status
 * broadcast, activity results and the OnMsgListener callbacks all lead to the page at index 2 or
 * the badge on tab 2. Each of these is guarded by a size check on the page or tab list.
 */
package com.cymevex.consumer.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.joy.base.ui.BaseActivity;
import com.cymevex.consumer.App;
import com.cymevex.consumer.R;
import com.cymevex.consumer.bean.CityBean;
import com.cymevex.consumer.helper.PreferenceManager;
import com.cymevex.consumer.in.OnMsgListener;
import com.cymevex.consumer.scan.CaptureActivity;
import com.cymevex.consumer.ui.fragment.DisputePagerFragment;
import com.cymevex.consumer.ui.fragment.HomeFragment;
import com.cymevex.consumer.ui.fragment.NewsFragment;
import com.cymevex.consumer.ui.fragment.UserCenterFragment;
import com.cymevex.consumer.utils.Constants;
import com.cymevex.utils.Utils;
import com.cymevex.widget.NoScrollViewPager;
import com.cymevex.widget.RoundedDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

@SuppressWarnings("ResourceType")
public class MainActivity extends BaseActivity implements OnMsgListener {
    /**
     * Pages in tab order, served by index through MyPagerAdapter, so index 2 is the one cast to
     * DisputePagerFragment elsewhere.
     */
    private ArrayList<Fragment> mFragments;
    /**
     * Parallel per-tab arrays; the title array's length sets how many tabs the loops build and
     * walk.
     */
    private int[] mTabTitleIDs;
    private int[] mTabIconIDs;
    /**
     * Tab views in tab order; the view at index i carries tag i, which the click listener reads
     * back as the pager position.
     */
    private List<RelativeLayout> mTabMenuItems;
    /**
     * Index of the shown page; it starts from the tab_position extra and then follows page
     * selections, tab clicks, new intents and the back key.
     */
    private int mCurrentPage = 0;
    private View.OnClickListener mTabClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The tag set in initMenu is the tab's index, so it doubles as the page position.
            // Clicking the tab that is already selected does nothing.
            int pos = (int) v.getTag();
            if (mCurrentPage != pos) {
                mCurrentPage = pos;
                mViewPager.setCurrentItem(pos);
                setSelectedMenu(pos);
            }
        }
    };

    @Bind(R.id.tab_pager)
    NoScrollViewPager mViewPager;

    /**
     * Starts the activity without a tab_position extra, so onCreate opens tab 0.
     */
    public static void show(Activity activity) {
        final Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // initMenu must run first: initFragmentByTag loops over mTabTitleIDs and setSelectedMenu
        // indexes mTabMenuItems, and both are created there.
        initMenu();
        // A caller picks the opening tab by passing its index as tab_position; with no extra, tab
        // 0 opens.
        mCurrentPage = getIntent().getIntExtra("tab_position", 0);
        initPager(savedInstanceState);
        setSelectedMenu(mCurrentPage);
        checkLocation();
        // The receiver is registered with the local broadcast manager here and removed in
        // onDestroy, so it only hears in-process broadcasts while the activity exists.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.cymevex.new_dispute_status");
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // -1 marks a missing extra, so an intent without tab_position leaves the page alone. The
        // tab highlight catches up through onPageSelected.
        int page = intent.getIntExtra("tab_position", -1);
        if (page >= 0 && page != mCurrentPage) {
            mViewPager.setCurrentItem(page);
            mCurrentPage = page;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

    private void initPager(Bundle saveInstance) {
        mFragments = new ArrayList<Fragment>();
        // A null bundle means a fresh start. Otherwise the fragment manager has restored the
        // pager's fragments, and FragmentPagerAdapter does not call getItem for a page that
        // already has one. The list must therefore hold those same instances.
        if (saveInstance == null) {
            initFragment();
        } else {
            initFragmentByTag();
        }
        // With four pages, a limit of 4 keeps every page's fragment alive while switching tabs.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        mViewPager.setCurrentItem(mCurrentPage);
        // Swipes and setCurrentItem calls both end up in onPageSelected, which keeps mCurrentPage
        // and the highlighted tab in step with the shown page.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPage = position;
                setSelectedMenu(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Pages come straight from mFragments by position, so the list must be filled before
     * setAdapter.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }

    private void initFragment() {// 初始化Fragment
        mFragments.clear();
        mFragments.add(HomeFragment.newInstance());
        mFragments.add(NewsFragment.newInstance());
        mFragments.add(DisputePagerFragment.newInstance());
        mFragments.add(UserCenterFragment.newInstance());
    }

    private void initFragmentByTag() {// activity重建时取回已有的Fragment
        mFragments.clear();
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Looks up each page by the tag FragmentPagerAdapter gives it, android:switcher:<pager
        // id>:<position>. The loop stops at the first missing tag and keeps only the run before
        // it. For example, if position 2 has no fragment, only pages 0 and 1 are kept.
        for (int i = 0; i < mTabTitleIDs.length; i++) {
            Fragment fragment = fragmentManager.findFragmentByTag("android:switcher:"
                    + R.id.tab_pager + ":" + i);
            if (fragment == null) {
                break;
            } else {
                mFragments.add(fragment);
            }
        }
    }

    private void initMenu() {
        mTabTitleIDs = new int[]{R.string.tab_home, R.string.tab_news,
                R.string.tab_record, R.string.tab_mine};
        mTabIconIDs = new int[]{R.drawable.ic_home, R.drawable.ic_news,
                R.drawable.ic_record, R.drawable.ic_mine};
        RelativeLayout item;
        LinearLayout menuLayout = (LinearLayout) findViewById(R.id.menu_item_container);
        mTabMenuItems = new ArrayList<RelativeLayout>();
        for (int i = 0; i < mTabTitleIDs.length; i++) {
            item = (RelativeLayout) View.inflate(this, R.layout.item_menu, null);
            // Equal weight of 1 on every item makes the tabs share the container's width evenly.
            item.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1));
            TextView text = (TextView) item.findViewById(R.id.menu_title);
            text.setText(mTabTitleIDs[i]);
            ImageView imageView = (ImageView) item.findViewById(R.id.menu_icon);
            imageView.setImageResource(mTabIconIDs[i]);
            item.setOnClickListener(mTabClickListener);
            item.setTag(i);
            menuLayout.addView(item);
            mTabMenuItems.add(item);
        }
        // Clamps an out-of-range mCurrentPage to the last tab; with four tabs, 7 or -1 becomes 3.
        if (mCurrentPage >= mTabTitleIDs.length || mCurrentPage < 0) {
            mCurrentPage = mTabTitleIDs.length - 1;
        }
    }

    private void setSelectedMenu(int pos) {
        Log.d("setSelectedMenu.pos", pos + "");
        // Marks only the tab at pos as selected and clears the rest; a pos outside the tab range
        // leaves no tab selected.
        for (int i = 0; i < mTabTitleIDs.length; i++) {
            if (i == pos) {
                mTabMenuItems.get(i).setSelected(true);
            } else {
                mTabMenuItems.get(i).setSelected(false);
            }
        }

    }

    private void checkLocation() {
        // Picks the city to check: the saved current city first, then the located city from App.
        // With neither, it only checks location permission and services and may show a dialog,
        // with no city check.
        if (TextUtils.isEmpty(PreferenceManager.getInstance(this).getCurrentCity())) {
            if (TextUtils.isEmpty(App.getLocationCity())) {
                //没有获取到定位城市信息
                Subscriber<Boolean> subscriber = new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean granted) {
                        // Permission granted but location turned off asks the user to open
                        // settings; permission denied shows an explanation. Errors and completion
                        // are ignored.
                        if (granted) {
                            if (!Utils.checkLocationOpened(getApplicationContext())) {
                                showLocationDialog();
                            }
                        } else {
                            showNoLocationPermissionDialog();
                        }
                    }
                };
                Utils.checkLocationPermission(getApplicationContext(), subscriber);
            } else {
                checkTargetCity(App.getLocationCity());
            }
        } else {
            checkTargetCity(PreferenceManager.getInstance(this).getCurrentCity());
        }
    }

    /**
     * Matches city against the saved supported cities by exact name. If none matches, it shows a
     * dialog listing every supported name and closes it after 5 seconds. With no saved list,
     * nothing happens; an empty list still shows the dialog with no names.
     */
    private void checkTargetCity(String city) {
        List<CityBean> supports = PreferenceManager.getInstance(this).getSupportCity();
        if (supports != null) {
            boolean isSupport = false;
            String supportCityStr = "";
            int position = 0;
            for (CityBean cityBean : supports) {
                if (cityBean.getCity_name().equals(city)) {
                    isSupport = true;
                    break;
                } else {
                    // Names are joined with the separator between them but not after the last one.
                    // For supported cities A, B and C and city D, the result is A、B、C. The string
                    // is only used when no match broke the loop, so it then holds the whole list.
                    if (position < supports.size() - 1) {
                        supportCityStr += cityBean.getCity_name();
                        supportCityStr += "、";
                    } else {
                        supportCityStr += cityBean.getCity_name();
                    }
                    position++;
                }
            }
            if (!isSupport) {
                final RoundedDialog dialog = new RoundedDialog(this);
                dialog.setMessage(getString(R.string.support_city_message, supportCityStr));
                dialog.setPositiveButton(R.string.i_know, null);
                dialog.show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The user may already have closed the dialog with its button, hence the
                        // isShowing check.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }, 5 * 1000);
            }
        }
    }

    private void showNoLocationPermissionDialog() {
        RoundedDialog dialog = new RoundedDialog(this);
        dialog.setMessage(R.string.no_location_permission_msg);
        dialog.setPositiveButton(R.string.i_know, null);
        dialog.show();
    }

    private void showLocationDialog() {
        RoundedDialog dialog = new RoundedDialog(this);
        dialog.setMessage(R.string.open_location_message);
        dialog.setNegativeButton(R.string.go_setting, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opening the location settings screen is wrapped in try, so a failure to start it
                // only prints the stack trace.
                try {
                    Intent myIntent = new Intent(
                            Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(myIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.setPositiveButton(R.string.ok, null);
        dialog.show();
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // On a new dispute status, shows the badge on tab 2 and reloads the dispute page.
            if ("com.cymevex.new_dispute_status".equals(action)) {
                showNewMsg(2);
                refreshDispute();
            }
        }
    };

    public static final int REQUEST_PUBLISH = 101;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful publish switches to tab 2 and notifies that page; the size check makes sure
        // all four pages exist before index 2 is cast.
        if (requestCode == REQUEST_PUBLISH && resultCode == RESULT_OK) {
            mViewPager.setCurrentItem(2);
            if (mFragments != null && mFragments.size() > 3) {
                ((DisputePagerFragment) mFragments.get(2)).publishSuccess();
            }
        } else if (requestCode == Constants.DETAIL_REQUEST
                && (resultCode == Constants.RESULT_DISPUTE_CANCELED
                || resultCode == Constants.RESULT_CLAIM_SUCCESS)) {
            if (mFragments != null && mFragments.size() > 3) {
                // Only a detail result of a canceled dispute or a claimed compensation is
                // forwarded, to the fragment at index 2.
                mFragments.get(2).onActivityResult(requestCode, resultCode, data);
            }
        }
        // The superclass gets every result, after the handling above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void resetMsgStatus(int tab) {
        // Hides the badge inside the tab's item. Size 4 means initMenu has built the tab bar, and
        // tab must be an index from 0 to 3.
        if (mTabMenuItems != null && mTabMenuItems.size() == 4) {
            mTabMenuItems.get(tab).findViewById(R.id.iv_msg_status).setVisibility(View.GONE);
        }
    }

    @Override
    public void showNewMsg(int tab) {
        if (mTabMenuItems != null && mTabMenuItems.size() == 4) {//有新消息
            mTabMenuItems.get(tab).findViewById(R.id.iv_msg_status).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refreshDispute() {
        // Runs only when all four pages exist. That may not hold after a recreation in which
        // initFragmentByTag stopped early.
        if (mFragments != null && mFragments.size() == 4) {
            ((DisputePagerFragment) mFragments.get(2)).refreshData();
        }
    }

    /**
     * The public signature with a View parameter fits a click handler named in a layout; it opens
     * the scanner screen.
     */
    public void scanmidbtn(View v) {
        Intent intent = new Intent(MainActivity.this, CaptureActivity.class);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on tab 2 switches to tab 3 and consumes the key instead of leaving. On any other
        // tab, back behaves as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && mCurrentPage == 2) {
            mViewPager.setCurrentItem(3);
            mCurrentPage = 3;
            setSelectedMenu(3);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
