package com.cymevex.consumer.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cymevex.consumer.bean.CityBean;

import java.util.List;

/**
 * App-wide settings in one file, "app_preference", shared by every user, unlike MsgManager.
 */
public class PreferenceManager {

    static private PreferenceManager mPreManager;

    static private final String PRE_NAME = "app_preference";
    static private final String PLAY_SOUND = "play_sound";
    static private final String VIBRATION = "vibration";
    static private final String LAST_ACCOUNT = "last_account";
    static private final String SUPPORT_CITY = "support_city";
    static private final String CURRENT_CITY = "current_city";
    static private final String LAST_WITHDRAW = "last_withdraw";
    static private final String LAST_WITHDRAW_NAME = "last_withdraw_name";

    private SharedPreferences mPreferences;

    /**
     * Created lazily on first use, with no locking.
     */
    public static PreferenceManager getInstance(Context context) {
        if (mPreManager == null) {
            mPreManager = new PreferenceManager(context);
        }
        return mPreManager;
    }

    private PreferenceManager(Context context) {
        mPreferences = context.getSharedPreferences(PRE_NAME, Context.MODE_PRIVATE);
    }

    public void setPlaySound(boolean value) {
        mPreferences.edit().putBoolean(PLAY_SOUND, value).commit();
    }

    public boolean isPlaySound() {
        // Sound and vibration default to on until set.
        return mPreferences.getBoolean(PLAY_SOUND, true);
    }

    public void setVibration(boolean value) {
        mPreferences.edit().putBoolean(VIBRATION, value).commit();
    }

    public boolean isVibration() {
        return mPreferences.getBoolean(VIBRATION, true);
    }

    public void saveLastAcc(String value) {
        mPreferences.edit().putString(LAST_ACCOUNT, value).commit();
    }

    public String getLastAccount() {
        // Returns an empty string when nothing has been saved.
        return mPreferences.getString(LAST_ACCOUNT, "");
    }

    /**
     * Stored as JSON text. Saving null stores the text "null", which reads back as null.
     */
    public void saveSupportCity(List<CityBean> value) {
        Gson gson = new Gson();
        mPreferences.edit().putString(SUPPORT_CITY, gson.toJson(value)).commit();
    }

    /**
     * Returns null when never saved, so callers must handle null.
     */
    public List<CityBean> getSupportCity() {
        List<CityBean> list = null;
        String value = mPreferences.getString(SUPPORT_CITY, null);
        if (value != null) {
            Gson gson = new Gson();
            // The TypeToken keeps the generic type, so elements come back as CityBean.
            list = gson.fromJson(value, new TypeToken<List<CityBean>>() {}.getType());
        }
        return list;
    }

    public void saveCurrentCity(String value) {
        mPreferences.edit().putString(CURRENT_CITY, value).commit();
    }

    public String getCurrentCity() {
        return mPreferences.getString(CURRENT_CITY, "");
    }

    /**
     * One value per type, under the key "last_withdraw_" plus type. A null type gives the key
     * "last_withdraw_null".
     */
    public void setLastWithdraw(String type, String value) {
        mPreferences.edit().putString(LAST_WITHDRAW + "_" + type, value).commit();
    }

    public String getLastWithdraw(String type) {
        return mPreferences.getString(LAST_WITHDRAW + "_" + type, "");
    }

    /**
     * Same scheme as setLastWithdraw, with the prefix "last_withdraw_name_".
     */
    public void setLastWithdrawName(String type, String value) {
        mPreferences.edit().putString(LAST_WITHDRAW_NAME + "_" + type, value).commit();
    }

    public String getLastWithdrawName(String type) {
        return mPreferences.getString(LAST_WITHDRAW_NAME + "_" + type, "");
    }
}
