/*
 * More tab with two actions. The first opens the nearby-merchants list for a city. The second
 * restarts MainActivity with a tab-position extra. The generated binder attaches both handlers to
 * their buttons.
 */
package com.cymevex.consumer.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.joy.base.ui.BaseFragment;
import com.cymevex.consumer.App;
import com.cymevex.consumer.R;
import com.cymevex.consumer.helper.PreferenceManager;
import com.cymevex.consumer.ui.activity.MainActivity;
import com.cymevex.ui.activity.ShangJiaActivity;

public class MoreFragment extends BaseFragment {
	public MoreFragment() {
	}
	
	public static MoreFragment newInstance() {
		Bundle args = new Bundle();
		MoreFragment fragment = new MoreFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return setContentView(R.layout.fragment_more, inflater, container);
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	@OnClick(R.id.zhoubianbtn)
	void showShangjia() {
		// The city comes from App.getLocationCity() when that is non-empty. Otherwise it falls
		// back to the current city stored in preferences. The last argument is a fixed page title.
		ShangJiaActivity.StartShangJia(mActivity, TextUtils.isEmpty(App.getLocationCity()) ? PreferenceManager.getInstance(mActivity.getApplicationContext()).getCurrentCity() : App.getLocationCity(), "附近被投诉商家");
	}
	@OnClick(R.id.jilubtn)
	void showjilu() {
		// Starts MainActivity again with tab_position 2 as an extra, for MainActivity to read.
		Intent i = new Intent(getActivity(), MainActivity.class);
		i.putExtra("tab_position", 2);
		startActivity(i);
	}
}
