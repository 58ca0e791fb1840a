/*
 * Shows the stored user's avatar, nickname and mobile number, and sends taps to the settings,
 * invite, account, credit, profile and merchant screens. Views and clicks are wired by the
 * generated binder. After the activity is created, and again when the profile editor returns
 * RESULT_OK, a GetInfoTask reads the user from SessionManager on a background thread. Its
 * onPostExecute then fills the three views and keeps the user in mUserBean.
 */
package com.cymevex.consumer.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.joy.base.ui.BaseFragment;
import com.cymevex.consumer.App;
import com.cymevex.consumer.R;
import com.cymevex.consumer.bean.UserBean;
import com.cymevex.consumer.helper.PreferenceManager;
import com.cymevex.consumer.helper.SessionManager;
import com.cymevex.consumer.ui.activity.uc.AccountActivity;
import com.cymevex.consumer.ui.activity.uc.InviteActivity;
import com.cymevex.consumer.ui.activity.uc.QuotaActivity;
import com.cymevex.consumer.ui.activity.uc.SettingsActivity;
import com.cymevex.consumer.ui.activity.uc.UserInfoActivity;
import com.cymevex.ui.activity.ShangJiaActivity;
import com.cymevex.utils.Utils;

public class UserCenterFragment extends BaseFragment {
    @Bind(R.id.sdv_user_avatar)
    SimpleDraweeView mSdvAvatar;

    @Bind(R.id.tv_user_name)
    TextView mTvUserName;

    @Bind(R.id.tv_user_id)
    TextView mTvUserId;

    @Bind(R.id.tv_uc_shangjia)
    TextView mShangJia;

    private static final int REQUEST_EDIT_AVATAR = 301;
    /**
     * Both the name tap and the avatar tap start the editor with this code, and onActivityResult
     * reloads the user when it comes back OK.
     */
    private static final int REQUEST_EDIT_PROFILE = 302;

    private UserBean mUserBean;

    /**
     * The arguments bundle is empty; nothing here reads it.
     */
    public static UserCenterFragment newInstance() {
        Bundle args = new Bundle();
        UserCenterFragment fragment = new UserCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_user_center, inflater, container);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A new task is made on each load because an AsyncTask instance can be executed only once.
        GetInfoTask task = new GetInfoTask();
        task.execute();
    }

    @OnClick(R.id.tv_uc_settings)
    void settings() {
        SettingsActivity.show(this);
    }

    @OnClick(R.id.tv_uc_share)
    void invite() {
        InviteActivity.show(this);
    }

    @OnClick(R.id.tv_user_name)
    void account() {
        UserInfoActivity.request(this, REQUEST_EDIT_PROFILE);
    }

    /**
     * This opens the same profile editor as tapping the name, so both paths reload the user on
     * return.
     */
    @OnClick(R.id.sdv_user_avatar)
    void pickAvatar() {
        UserInfoActivity.request(this, REQUEST_EDIT_PROFILE);
    }

    @OnClick(R.id.tv_uc_account)
    void myAccount() {
        // The screen is started from the host activity, not from this fragment, so its result
        // never reaches this fragment's onActivityResult.
        AccountActivity.show(mActivity);
    }

    @OnClick(R.id.tv_uc_credit)
    void showCredit() {
        QuotaActivity.show(mActivity);
    }

    @OnClick(R.id.tv_uc_shangjia)
    void showShangjia() {

        // The live location city is used when it is non-empty; for example, a null or "" location
        // falls back to the city saved in preferences. App.getLocationCity() is read twice, once
        // for the test and once for the value.
        String city = TextUtils.isEmpty(App.getLocationCity()) ? PreferenceManager.getInstance(mActivity.getApplicationContext()).getCurrentCity() : App.getLocationCity();

        // The city and a fixed title label are passed to the merchant list screen.
        ShangJiaActivity.StartShangJia(mActivity, city, "附近被投诉商家");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Either edit code counts, but only RESULT_OK refreshes; a cancelled edit leaves the shown
        // data as it was.
        if ((requestCode == REQUEST_EDIT_AVATAR || requestCode == REQUEST_EDIT_PROFILE) && resultCode == Activity.RESULT_OK) {
            GetInfoTask task = new GetInfoTask();
            task.execute();
        }
    }


    /**
     * The inner class is non-static so it can reach mActivity and the bound views of the enclosing
     * fragment.
     */
    private class GetInfoTask extends AsyncTask<Void, Void, UserBean> {
        @Override
        protected UserBean doInBackground(Void... params) {
            // Runs off the main thread; the result is handed to onPostExecute on the UI thread.
            return SessionManager.getInstance(mActivity).getUserBean();
        }

        @Override
        protected void onPostExecute(UserBean userBean) {
            super.onPostExecute(userBean);
            // A null user leaves the previous avatar, name and id on screen; a fragment whose view
            // is gone by now has nothing to fill.
            if (userBean != null && getView() != null) {
                mUserBean = userBean;
                mSdvAvatar.setImageURI(Utils.toUri(userBean.getAvatar()));
                mTvUserName.setText(userBean.getNick_name());
                // The mobile number fills the user_id format string, so the "id" line shows the
                // phone number.
                mTvUserId.setText(getString(R.string.user_id, userBean.getMobile_no()));
            }
        }
    }
}
