/*
 * Home tab screen with four parts: a city label, an auto-scrolling ad banner, a request-help
 * button and a check-on button. Views and click handlers are injected by the generated binder, and
 * HomePresenter reports back through showAds and failed. The banner turns only while the fragment
 * is in the foreground: onResume and showAds start it, and onPause stops it. Tapping an ad opens
 * its URL in WebActivity. Request-help plays a short progress animation before opening the
 * category list for publishing.
 */
package com.cymevex.consumer.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bumptech.glide.Glide;
import com.cymevex.consumer.R;
import com.cymevex.consumer.bean.AdBean;
import com.cymevex.consumer.helper.PreferenceManager;
import com.cymevex.consumer.mvp.HomeContact;
import com.cymevex.consumer.presenter.HomePresenter;
import com.cymevex.consumer.ui.activity.CategoryListActivity;
import com.cymevex.consumer.ui.activity.CityActivity;
import com.cymevex.consumer.ui.activity.MainActivity;
import com.cymevex.consumer.ui.activity.uc.CheckOnActivity;
import com.cymevex.consumer.ui.widget.CircleProgressBar;
import com.cymevex.consumer.utils.Constants;
import com.cymevex.ui.MvpFragment;
import com.cymevex.ui.activity.WebActivity;
import com.cymevex.utils.Utils;

import java.util.List;

public class HomeFragment extends MvpFragment<HomePresenter> implements HomeContact.View {

  @Bind(R.id.tv_location)
  TextView mTvLocation;
  @Bind(R.id.banner)
  ConvenientBanner mBanner;
  @Bind(R.id.c_progress_bar)
  CircleProgressBar mCircleProgressBar;
  @Bind(R.id.iv_request_help)
  View              mVLabel;
  @Bind(R.id.rl_request_help)
  View              mVRequest;

  @Bind(R.id.checkon)
  Button           mcheckon;

  public static HomeFragment newInstance() {
    Bundle args = new Bundle();
    HomeFragment fragment = new HomeFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return setContentView(R.layout.fragment_home, inflater, container);
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public void initPresenter() {
    // Creates the presenter that delivers ads and errors to this view.
    mPresenter=new HomePresenter();
  }


  @Override
  public void onResume() {
    super.onResume();
    // The guard skips a banner that is not bound yet and avoids restarting one that is already
    // turning; 5000 is the auto-turn interval in milliseconds.
    if (mBanner != null && !mBanner.isTurning()) {
      mBanner.startTurning(5000);
    }
    // Re-read on every resume so the label shows whatever city is stored in preferences when the
    // fragment returns to the foreground.
    refreshCity();
  }

  @Override
  public void onPause() {
    super.onPause();
    if (mBanner != null && mBanner.isTurning()) {
      mBanner.stopTurning();
    }
  }

  /**
   * Shows the stored current city without its unit suffix: when the name ends with the city_unit
   * string, its last character is removed. A null or empty stored city leaves the label as it was.
   */
  private void refreshCity() {
    String currentCity = PreferenceManager.getInstance(mActivity).getCurrentCity();
    if (!TextUtils.isEmpty(currentCity)) {
      if (currentCity != null && currentCity.endsWith(getString(R.string.city_unit))) {
        currentCity = currentCity.substring(0, currentCity.length() - 1);
      }
      mTvLocation.setText(currentCity);
    }
  }

  @OnClick(R.id.rl_request_help)
  void requestHelp() {
    // Fills the progress ring and selects the label. The row is disabled so repeated taps cannot
    // queue more delayed actions before the first one runs.
    mCircleProgressBar.setProgress(1f, 400);
    mVLabel.setSelected(true);
    mVRequest.setEnabled(false);
    // After 400 ms on the main thread the visuals are reset and the row re-enabled. Only then is
    // the category list opened under the REQUEST_PUBLISH request code.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        mVLabel.setSelected(false);
        mCircleProgressBar.setProgress(0f, 10);
        mVRequest.setEnabled(true);
        CategoryListActivity.request(mActivity, MainActivity.REQUEST_PUBLISH);
      }
    }, 400);
  }

  @Override
  public void showAds(final List<AdBean> adBeans) {
    // Replaces the banner pages, using one LocalImageHolderView per ad.
    mBanner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
      @Override
      public LocalImageHolderView createHolder() {
        return new LocalImageHolderView();
      }
    }, adBeans);

    //set page indicator
    mBanner.setPageIndicator(new int[]{
        R.drawable.ic_banner_unselected, R.drawable.ic_banner_selected});
    mBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
    // Auto-turning may already be running from onResume, so it is only started here when it is
    // not.
    if (!mBanner.isTurning()) {
      mBanner.startTurning(5000);
    }
  }

  @Override
  public void failed(String reason) {
    // Presenter errors are shown only as a toast; the banner keeps whatever pages it had.
    Utils.showToast(mActivity, reason);
  }

  /**
   * Each holder owns a single ImageView, created in createView and rebound in UpdateUI. The ad
   * link is kept in the view's tag, so the click handler needs no position lookup.
   */
  public class LocalImageHolderView implements com.bigkoo.convenientbanner.holder.Holder<AdBean>, View.OnClickListener {
    private ImageView mImageView;

    @Override
    public View createView(Context context) {
      mImageView = new ImageView(context);

      return mImageView;
    }

    @Override
    public void UpdateUI(Context context, int position, AdBean data) {
      // Loads the ad picture center-cropped with no fade. The placeholder colour shows while
      // loading and the broken-image drawable shows on error.
      Glide.with(mActivity)
          .load(data.getPic())
          .centerCrop()
          .dontAnimate()
          .placeholder(R.color.place_holder_color)
          .error(R.drawable.__picker_ic_broken_image_black_48dp)
          .into(mImageView);

      mImageView.setTag(data.getUrl());
      mImageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
      Object tag = v.getTag();
      // A null tag or empty URL means the tap opens nothing; otherwise the page opens with an
      // empty title.
      String url = tag == null ? null : tag.toString();
      if (!TextUtils.isEmpty(url)) {
        WebActivity.openPage(mActivity, url, "");
      }
    }
  }

  @OnClick(R.id.tv_location)
  void pickCity() {
    // Starts the city picker under the PICK_CITY request code.
    CityActivity.pick(mActivity, Constants.PICK_CITY);
  }
  @OnClick(R.id.checkon)
  void CheckOn() {
    CheckOnActivity.show(mActivity);
  }
}
