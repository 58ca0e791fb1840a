/*
 * A lazily created singleton over one preferences file: the token is stored as a string, the user
 * as Gson JSON, and every write goes through commit.
 */
package com.cymevex.consumer.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.cymevex.consumer.bean.UserBean;
import com.google.gson.Gson;

/**
 * The session token and the signed-in user, kept in the "session" preferences file so they
 * survive a restart.
 */
public class SessionManager {
    private static final String PRE_NAME = "session";
    private static final String TOKEN = "token";
    private static final String USER = "user";

    private static volatile SessionManager sSessionManager;

    private final SharedPreferences mPreferences;
    private final Gson mGson = new Gson();

    private SessionManager(Context context) {
        // The application context is kept so the singleton never holds an Activity; the context
        // passed to later getInstance calls is ignored.
        mPreferences = context.getApplicationContext().getSharedPreferences(PRE_NAME, Context.MODE_PRIVATE);
    }

    public static SessionManager getInstance(Context context) {
        if (sSessionManager == null) {
            synchronized (SessionManager.class) {
                if (sSessionManager == null) {
                    sSessionManager = new SessionManager(context);
                }
            }
        }
        return sSessionManager;
    }

    public void updateToken(String token) {
        // commit writes to disk before returning, so it blocks the calling thread; ApiManager's
        // interceptor sends the new token with the next request.
        mPreferences.edit().putString(TOKEN, token).commit();
    }

    public String getToken() {
        return mPreferences.getString(TOKEN, null);
    }

    public void login(UserBean user) {
        // Stores only the user; the token must be saved separately through updateToken.
        updateUserBean(user);
    }

    public void updateUserBean(UserBean user) {
        mPreferences.edit().putString(USER, mGson.toJson(user)).commit();
    }

    public UserBean getUserBean() {
        String value = mPreferences.getString(USER, null);
        // Null when no user was ever saved, and after logout.
        return value == null ? null : mGson.fromJson(value, UserBean.class);
    }

    public boolean hasPayWord() {
        UserBean user = getUserBean();
        return user != null && user.isHas_cash_password();
    }

    public void logout() {
        // Removes the token as well, so later requests carry no Authorization header.
        mPreferences.edit().clear().commit();
    }
}
