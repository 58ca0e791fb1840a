/*
 * Lets the user pick a city, saves it as the current city through PreferenceManager and returns
 * RESULT_OK. When CityPresenter delivers letter groups and their cities, showCities adds header
 * views above the expandable list: a chip for the located city and chips for supported cities,
 * which SupportCityPresenter loads when none are stored, with success adding that header later. A
 * list row selects at once, while a chip tap selects only if its text is among the supported
 * names. mCurrentCity marks the matching chip or row as selected. A failed location chip can be
 * tapped to locate again.
 */
package com.cymevex.consumer.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Bind;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.cymevex.consumer.App;
import com.cymevex.consumer.R;
import com.cymevex.consumer.bean.CityBean;
import com.cymevex.consumer.helper.PreferenceManager;
import com.cymevex.consumer.mvp.CityContact;
import com.cymevex.consumer.mvp.SupportCityContact;
import com.cymevex.consumer.presenter.CityPresenter;
import com.cymevex.consumer.presenter.SupportCityPresenter;
import com.cymevex.ui.MvpToolBarActivity;
import com.cymevex.utils.Utils;
import com.cymevex.widget.FlowLayout;
import com.cymevex.widget.SideBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class CityActivity extends MvpToolBarActivity<CityPresenter> implements CityContact.View,
        SideBar.OnTouchingLetterChangedListener, ExpandableListView.OnChildClickListener,
        AdapterView.OnItemClickListener, SupportCityContact.View {
    @Bind(R.id.view_progress)
    View mProgressView;
    @Bind(R.id.view_error)
    View mErrorView;
    @Bind(R.id.elv_cities)
    ExpandableListView mExpandableListView;

    private List<String> mDisplayGroups;
    private Map<String, List<CityBean>> mDisplayCities;
    private CityAdapter mCityAdapter;
    private SearchAdapter mSearchAdapter;
    private TextView mTvLocation;

    /**
     * Starts as an empty string so it is not null before initPresenter replaces it with the saved
     * city.
     */
    private String mCurrentCity = "";

    /**
     * Holds the names of the supported cities, each followed by a comma, and is filled in
     * addSupportLayout. The chip listener looks for a name among its comma-separated names.
     */
    private String mSupportCityStr;

    /**
     * Opens the picker for a result; RESULT_OK comes back only after onCitySelected saved a city.
     */
    public static void pick(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, CityActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cities);
    }

    @Override
    public void initPresenter() {
        // Read in the same call that creates the presenter whose results build the lists, so
        // selection marks compare against the city saved before this screen opened.
        mCurrentCity = PreferenceManager.getInstance(this).getCurrentCity();
        mPresenter = new CityPresenter();
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void showCities(List<String> groups, Map<String, List<CityBean>> allCities) {
        // Keeps the presenter's lists; the adapter and onChildClick read them by position and
        // letter, so each group in groups needs a list under that key in the map.
        mDisplayGroups = groups;
        mDisplayCities = allCities;
        mCityAdapter = new CityAdapter();

        // The location header is added first so it sits above the supported-cities header; when
        // supported cities are not stored, that second header is added later from success.
        addCurrentLayout();
        addSupportLayout();

        mExpandableListView.setAdapter(mCityAdapter);
        mExpandableListView.setOnChildClickListener(this);
    }

    private void addCurrentLayout() {
        View view = View.inflate(this, R.layout.view_self_city, null);
        TextView tvGroupName = (TextView) view.findViewById(R.id.tv_group_name);
        tvGroupName.setText(R.string.location_city);
        FlowLayout flSelfCity = (FlowLayout) view.findViewById(R.id.fl_self_city);
        mTvLocation = (TextView) View.inflate(this, R.layout.item_self_city, null);
        // An empty or null located city shows the failure text in dark gray and makes the chip
        // start a new location request when tapped.
        if (TextUtils.isEmpty(App.getLocationCity())) {
            mTvLocation.setText(R.string.location_failed);
            mTvLocation.setTextColor(getResources().getColor(R.color.dark_gray_text_color));
            mTvLocation.setOnClickListener(mLocationFailedListener);
        } else {
            // 如果有“市”地名
            String city = App.getLocationCity();
            // Drops the final character when the name ends with the city_unit string; the chip
            // shows this shortened name.
            if (city != null && city.endsWith(getString(R.string.city_unit))) {
                city = city.substring(0, city.length() - 1);
            }
            mTvLocation.setText(city);
            mTvLocation.setOnClickListener(mSelfCityListener);
            // Compares against the trimmed text shown on the chip, the name a pick saves.
            if (mCurrentCity.equals(city)) {
                mTvLocation.setSelected(true);
            }
        }
        flSelfCity.addView(mTvLocation);
        // Added with selectable false, so the header does not act as a list row; only its chips
        // respond to taps.
        mExpandableListView.addHeaderView(view, null, false);
    }

    private void addSupportLayout() {
        List<CityBean> cityBeans = PreferenceManager.getInstance(this).getSupportCity();
        // A null result means no supported list is stored, so a SupportCityPresenter is attached
        // and started; success, when called, runs this method again.
        if (cityBeans == null) {
            SupportCityPresenter supportCityPresenter = new SupportCityPresenter();
            supportCityPresenter.attachView(this);
            supportCityPresenter.start();
        } else {
            View supportView = View.inflate(this, R.layout.view_self_city, null);
            TextView tvGroupName = (TextView) supportView.findViewById(R.id.tv_group_name);
            tvGroupName.setText(R.string.support_city);

            FlowLayout flSelfCity = (FlowLayout) supportView.findViewById(R.id.fl_self_city);
            // Reset before the loop so a rebuild does not keep names from an earlier list.
            mSupportCityStr = "";
            for (CityBean cityBean : cityBeans) {
                TextView tvCity = (TextView) View.inflate(this, R.layout.item_self_city, null);
                tvCity.setText(cityBean.getCity_name());
                // 判断支持的城市是否包含当前的城市
                if (mCurrentCity.equals(cityBean.getCity_name())) {
                    tvCity.setSelected(true);
                }
                // Supported chips share the location chip's listener; their text is the same name
                // appended to mSupportCityStr below, so they pass that listener's check.
                tvCity.setOnClickListener(mSelfCityListener);
                flSelfCity.addView(tvCity);
                // Two cities A and B give "A,B," after the loop.
                mSupportCityStr += cityBean.getCity_name();
                mSupportCityStr += ",";
            }
            mExpandableListView.addHeaderView(supportView, null, false);
        }
    }

    @Override
    public void failed(String reason) {
        // Shows the error view and leaves the progress view as it is; the reason text is not
        // displayed.
        mErrorView.setVisibility(View.VISIBLE);
    }

    private View.OnClickListener mLocationFailedListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The chip keeps this listener while locating, so another tap before the callback
            // sends another location request.
            Utils.requestLocation(getApplicationContext(), mLocationListener);
            mTvLocation.setText(R.string.locating);
        }
    };

    @Override
    public void showSearchResult(List<CityBean> result) {
    }

    @Override
    public void onTouchingLetterChanged(String letter) {
        // Letters with no group are ignored; otherwise the list jumps to that letter's group.
        if (mDisplayGroups.contains(letter)) {
            int pos = mDisplayGroups.indexOf(letter);
            mExpandableListView.setSelectedGroup(pos);
        }
    }

    private void startSearch(String key) {
        mPresenter.startSearch(key);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                                long id) {
        // Looks the city up by group letter, then by child index, in the same lists the adapter
        // draws from.
        final String city = mDisplayCities.get(mDisplayGroups.get(groupPosition)).get(childPosition).getCity_name();
        onCitySelected(city);
        // Returning true marks the click as handled.
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        onCitySelected(mSearchAdapter.getItem(position).getCity_name());
    }

    /**
     * Saves the name as the current city, then returns RESULT_OK and closes; the chip and row
     * selection paths all end here.
     */
    private void onCitySelected(String city) {
        PreferenceManager.getInstance(this).saveCurrentCity(city);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void success() {
        // Builds the supported-cities header now; the location header was already added in
        // showCities, so this one is appended below it.
        addSupportLayout();
    }

    private class CityAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return mDisplayGroups.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Counts children by looking up the group's letter in the map; a letter with no list
            // there cannot be counted.
            return mDisplayCities.get(mDisplayGroups.get(groupPosition)).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return mDisplayGroups.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // getChildView reads city data from mDisplayCities directly, so this value is not used
            // to draw rows.
            return "";
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            // Ids are plain positions, so they do not stay with an item when the data changes.
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupHolder holder = null;
            // A new view gets a holder stored in its tag; a recycled view hands back the holder it
            // already carries.
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(), R.layout.item_city_group, null);
                holder = new GroupHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (GroupHolder) convertView.getTag();
            }

            holder.mTvGroupName.setText(mDisplayGroups.get(groupPosition));

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                                 ViewGroup parent) {
            ChildHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(), R.layout.item_city_name, null);
                holder = new ChildHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ChildHolder) convertView.getTag();
            }

            // A last child hides its inner divider, and only the last child of the final group
            // shows the closing divider. With two groups, the last row of group 0 shows neither,
            // and the last row of group 1 shows the closing one.
            if (isLastChild) {
                // 最后一个孩子
                holder.mVDivider.setVisibility(View.GONE);
                if (groupPosition == getGroupCount() - 1) {
                    // 最后一个组
                    holder.mVLastGroupDivider.setVisibility(View.VISIBLE);
                } else {
                    holder.mVLastGroupDivider.setVisibility(View.GONE);
                }
            } else {
                holder.mVDivider.setVisibility(View.VISIBLE);
            }

            final String cityName = mDisplayCities.get(mDisplayGroups.get(groupPosition)).get(childPosition)
                    .getCity_name();
            // Set in both branches because a recycled view may still carry the selected state of
            // another city.
            if (mCurrentCity.equals(cityName)) {
                holder.mTvCityName.setSelected(true);
            } else {
                holder.mTvCityName.setSelected(false);
            }
            holder.mTvCityName.setText(cityName);

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        private class GroupHolder {
            TextView mTvGroupName;

            public GroupHolder(View convertView) {
                mTvGroupName = (TextView) convertView.findViewById(R.id.tv_group_name);
            }
        }

        private class ChildHolder {
            TextView mTvCityName;
            View mVDivider;
            View mVLastGroupDivider;

            public ChildHolder(View convertView) {
                mTvCityName = (TextView) convertView.findViewById(R.id.tv_city_name);
                mVDivider = convertView.findViewById(R.id.fl_divider);
                mVLastGroupDivider = convertView.findViewById(R.id.fl_last_divider);
            }
        }
    }

    private class SearchAdapter extends BaseAdapter {
        private List<CityBean> mCityBeans;

        public SearchAdapter() {
            mCityBeans = new ArrayList<>();
        }

        /**
         * Replaces the list outright and redraws; getCount and getItem then read the new list.
         */
        public void setCityBeans(List<CityBean> cityBeans) {
            mCityBeans = cityBeans;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mCityBeans.size();
        }

        @Override
        public CityBean getItem(int position) {
            return mCityBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ChildHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(CityActivity.this, R.layout.item_city_search, null);
                holder = new ChildHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ChildHolder) convertView.getTag();
            }

            holder.mTvCityName.setText(mCityBeans.get(position).getCity_name());
            if (mCurrentCity.equals(mCityBeans.get(position).getCity_name())) {
                holder.mTvCityName.setSelected(true);
            } else {
                holder.mTvCityName.setSelected(false);
            }

            return convertView;
        }

        private class ChildHolder {
            TextView mTvCityName;

            public ChildHolder(View convertView) {
                mTvCityName = (TextView) convertView.findViewById(R.id.tv_city_name);
            }
        }
    }

    private View.OnClickListener mSelfCityListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView tvCityName = (TextView) v;
            // The chip's displayed text is the city name that gets checked and saved.
            String cityName = tvCityName.getText().toString();
            // 判断当前城市是否支持
            if (mSupportCityStr != null && Arrays.asList(mSupportCityStr.split(",")).contains(cityName)) {
                onCitySelected(cityName);
            } else {
                Utils.showToast(getApplicationContext(),R.string.unsupport_city);
            }
        }
    };

    private boolean mCanceled = false;

    private TencentLocationListener mLocationListener = new TencentLocationListener() {
        @Override
        public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
            // Any error code leaves the chip in the failure state with the retry listener.
            if (error == TencentLocation.ERROR_OK) {
                String city = tencentLocation.getCity();
                // 如果有“市”地名
                if (city != null && city.endsWith(getString(R.string.city_unit))) {
                    city = city.substring(0, city.length() - 1);
                }

                // An empty name after trimming is treated like a failed location.
                if (!TextUtils.isEmpty(city)) {
                    mTvLocation.setText(city);
                    // A successful location does not set the selected state, even when the name
                    // matches mCurrentCity.
                    mTvLocation.setTextColor(getResources().getColor(R.color.city_text_color));
                    mTvLocation.setOnClickListener(mSelfCityListener);
                } else {
                    mTvLocation.setOnClickListener(mLocationFailedListener);
                    mTvLocation.setText(R.string.location_failed);
                }
            } else {
                mTvLocation.setOnClickListener(mLocationFailedListener);
                mTvLocation.setText(R.string.location_failed);
            }
        }

        @Override
        public void onStatusUpdate(String name, int status, String desc) {

        }
    };
}
