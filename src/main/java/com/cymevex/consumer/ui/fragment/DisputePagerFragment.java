/*
 * Hosts one DisputeListFragment per DisputeType as tabs in a ViewPager with a tab strip.
 * refreshData asks the presenter for every dispute. The presenter calls back showDispute once per
 * type, which reaches the matching tab, or calls failed, which goes to all tabs. Reloads happen on
 * activity creation, after publishSuccess, and when the detail screen returns a canceled or
 * claim-success result.
 */
package com.cymevex.consumer.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.joy.base.ui.BaseFragment;
import com.cymevex.consumer.R;
import com.cymevex.consumer.bean.DisputeData;
import com.cymevex.consumer.bean.DisputeType;
import com.cymevex.consumer.mvp.DisputePagerContact;
import com.cymevex.consumer.presenter.DisputePagerPresenter;
import com.cymevex.consumer.utils.Constants;
import com.cymevex.ui.MvpFragment;
import com.cymevex.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class DisputePagerFragment extends MvpFragment<DisputePagerPresenter> implements DisputePagerContact.View {

    @Bind(R.id.pager)
    ViewPager mViewPager;
    @Bind(R.id.psts)
    PagerSlidingTabStrip mTabStrip;
    /**
     * The order in this list sets the tab positions and must match R.array.record_status, whose
     * entries PagerAdapter uses by the same index.
     */
    private List<DisputeListFragment> mFragments;

    public static DisputePagerFragment newInstance() {
        Bundle args = new Bundle();
        DisputePagerFragment fragment = new DisputePagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_record_pager, inflater, container);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }
        // After a restore, the child fragment manager already holds re-created list fragments, so
        // those instances are reused and showDispute reaches the lists on screen; each child
        // fragment is cast to DisputeListFragment.
        if (savedInstanceState != null) {
            mFragments.clear();
            List<Fragment> fragments = getChildFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                mFragments.add((DisputeListFragment) fragment);
            }
        } else {
            // ALL is position 0, which is why setCurrentItem(0) here and in publishSuccess shows
            // every dispute.
            mFragments.add(DisputeListFragment.newInstance(DisputeType.ALL));
            mFragments.add(DisputeListFragment.newInstance(DisputeType.PENDING));
            mFragments.add(DisputeListFragment.newInstance(DisputeType.ACCEPTED));
            mFragments.add(DisputeListFragment.newInstance(DisputeType.AUDITED));
            mFragments.add(DisputeListFragment.newInstance(DisputeType.COMPENSATED));
            mFragments.add(DisputeListFragment.newInstance(DisputeType.DONE));
            mFragments.add(DisputeListFragment.newInstance(DisputeType.CANCELED));
        }
        mViewPager.setAdapter(new PagerAdapter(getChildFragmentManager()));
        mViewPager.setCurrentItem(0);
        // A limit of 7 covers all six other pages, so every list keeps its view and its broadcast
        // receiver while the pager is shown.
        mViewPager.setOffscreenPageLimit(7);
        mTabStrip.setViewPager(mViewPager);

        refreshData();
    }

    /**
     * One presenter call serves all tabs; results come back per type through showDispute.
     */
    public void refreshData() {
        mPresenter.getAllDispute();
    }

    @Override
    public void initPresenter() {
        mPresenter = new DisputePagerPresenter();
    }

    public void publishSuccess() {
        mViewPager.setCurrentItem(0);
        refreshData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("dispute_page", "on activity result");
        // DETAIL_REQUEST is the request code DisputeListFragment uses for DisputeContentActivity.
        // Both result codes reload every list.
        if (requestCode == Constants.DETAIL_REQUEST && resultCode == Constants.RESULT_DISPUTE_CANCELED) {
            refreshData();
        } else if (requestCode == Constants.DETAIL_REQUEST && resultCode == Constants.RESULT_CLAIM_SUCCESS) {
            refreshData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private class PagerAdapter extends FragmentStatePagerAdapter {

        private String[] mTitles;

        public PagerAdapter(FragmentManager fm) {
            super(fm);
            // The titles array needs at least as many entries as mFragments, or getPageTitle
            // indexes past its end.
            mTitles = getResources().getStringArray(R.array.record_status);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public BaseFragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }

    @Override
    public void showDispute(DisputeType disputeType, List<DisputeData> disputeDatas) {
        if (mFragments != null) {
            for (DisputeListFragment disputeListFragment : mFragments) {
                if (disputeListFragment.getType() == disputeType) {
                    disputeListFragment.showDisputes(disputeDatas);
                    break;
                }
            }
        }
    }

    @Override
    public void failed(String reason) {
        if (mFragments != null) {
            for (DisputeListFragment disputeListFragment : mFragments) {
                disputeListFragment.failed(reason);
            }
        }
    }
}
