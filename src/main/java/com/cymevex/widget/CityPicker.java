/*
 * Bottom-sheet dialog with two linked wheels for choosing a province and then one of its cities.
 * The constructor only sets up the window and empty containers. onCreate binds the wheels and
 * buttons, then parses the bundled JSON into mProvinces (in file order) and mAll (province name to
 * its city list), after which initData fills both wheels. Turning the province wheel swaps the
 * city wheel's adapter for that province's list, and the confirm button reports the pair the two
 * wheels show to the listener.
 */
package com.cymevex.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.cymevex.common.R;
import com.cymevex.utils.LogUtil;
import com.cymevex.widget.wheel.OnWheelChangedListener;
import com.cymevex.widget.wheel.WheelView;
import com.cymevex.widget.wheel.adapters.ListWheelAdapter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityPicker extends Dialog implements View.OnClickListener {
    private OnCitySelectedListener listener;
    private Context mContext;
    private WheelView mProvinceWheel, mCityWheel;
    private List<String> mProvinces;
    private List<String> mCurrentCities;
    /**
     * Keyed by province name, so two provinces with the same name keep only the last city list,
     * while mProvinces still lists both.
     */
    private Map<String, List<String>> mAll;
    /**
     * Updated by the province wheel listener, and onClick looks up the city list through it, so it
     * has to match the province wheel's position.
     */
    private String mCurrentProvince;

    public CityPicker(Context context, OnCitySelectedListener listener) {
        super(context, R.style.bottom_dialog_style);
        mContext = context;
        this.listener = listener;
        init();
    }

    /**
     * Runs from the constructor, before onCreate, so the window settings and content view are in
     * place before the views are looked up.
     */
    private void init() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottom_dialog_animation);
        setContentView(R.layout.dialog_city_picker);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mProvinces = new ArrayList<>();
        mAll = new HashMap<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mProvinceWheel = (WheelView) findViewById(R.id.wv_province);
        mCityWheel = (WheelView) findViewById(R.id.wv_city);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        mProvinceWheel.setVisibleItems(5);
        mCityWheel.setVisibleItems(5);
        mProvinceWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Only a real move rebuilds the city adapter, and the city wheel goes back to
                // index 0 so its position stays inside the new, possibly shorter, list.
                if (oldValue != newValue) {
                    int pos = mProvinceWheel.getCurrentItem();
                    mCurrentProvince = mProvinces.get(pos);
                    mCityWheel.setViewAdapter(new ListWheelAdapter<>(mContext, mAll.get(mCurrentProvince)));
                    mCityWheel.setCurrentItem(0);
                }
            }
        });
        // Loading runs after the wheels are found because a successful parse ends in initData,
        // which sets their adapters.
        loadCities();
    }

    /**
     * Needs at least one parsed province, because with an empty array mProvinces.get(0) throws.
     */
    private void initData() {
        mProvinceWheel.setViewAdapter(new ListWheelAdapter<String>(getContext(), mProvinces));
        mCurrentProvince = mProvinces.get(0);
        mCurrentCities = mAll.get(mCurrentProvince);
        mCityWheel.setViewAdapter(new ListWheelAdapter<String>(getContext(), mCurrentCities));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {
            if (listener != null) {
                // Indexes the current province's list with the city wheel position; e.g. a city
                // wheel at 3 yields the fourth city of the province the wheel shows.
                String city = mAll.get(mCurrentProvince).get(mCityWheel.getCurrentItem());
                listener.onCitySelected(mCurrentProvince, city);
            }
        }
        // Runs for both buttons, so cancel only closes the dialog and confirm closes it after
        // reporting.
        dismiss();
    }

    public void setOnCitySelectedListener(OnCitySelectedListener listener) {
        this.listener = listener;
    }

    private List<String> getCurrentCities(String province) {
        return mAll.get(province);
    }

    /**
     * Reads assets/cities.json, which is expected to be a JSON array of objects, each holding a
     * "name" string and a "city" array of strings.
     */
    private void loadCities() {
        long start = System.currentTimeMillis();
        try {
            InputStream inputStream = getContext().getResources().getAssets().open("cities.json");
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "utf-8");
            BufferedReader reader = new BufferedReader(inputStreamReader);
            StringBuilder jsonBuilder = new StringBuilder();
            String temp;
            // readLine drops the line breaks, so the lines are joined without them before parsing.
            while ((temp = reader.readLine()) != null) {
                jsonBuilder.append(temp);
            }
            reader.close();
            inputStream.close();
            JSONArray provincesJson = new JSONArray(jsonBuilder.toString());
            for (int i = 0; i < provincesJson.length(); i++) {
                JSONObject provinceJson = provincesJson.getJSONObject(i);
                String provinceName = provinceJson.getString("name");
                mProvinces.add(provinceName);
                JSONArray citiesJson = provinceJson.getJSONArray("city");
                List<String> cities = new ArrayList<>();
                for (int j = 0; j < citiesJson.length(); j++) {
                    cities.add(citiesJson.getString(j));
                }
                mAll.put(provinceName, cities);
            }
            LogUtil.d("city", "all province:" + mProvinces.size());
            long cost = System.currentTimeMillis() - start;
            LogUtil.d("city", "cost time:" + cost);
            // Reached only when reading and parsing succeed; on an IOException or JSONException
            // the trace is printed and the wheels get no adapters.
            initData();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public interface OnCitySelectedListener {
        void onCitySelected(String province, String city);
    }
}
