/*
 * News tab: a paged, pull-to-refresh list of news items loaded by NewsPresenter, with an optional
 * featured header row. getData forwards refresh and load-more requests to the presenter, which
 * calls addNews with a NewsHolder. A refresh clears the adapter and updates the feature before the
 * page is appended; a load-more only appends. NewsAdapter chooses one of four row layouts from
 * each item's type. Taps on rows or on the header open the article in WebActivity.
 */
package com.cymevex.consumer.ui.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.cymevex.consumer.R;
import com.cymevex.consumer.bean.NewsBean;
import com.cymevex.consumer.bean.NewsHolder;
import com.cymevex.consumer.mvp.NewsContact;
import com.cymevex.consumer.presenter.NewsPresenter;
import com.cymevex.ui.MvpListFragment;
import com.cymevex.ui.activity.WebActivity;
import com.cymevex.utils.Utils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class NewsFragment extends MvpListFragment<NewsPresenter> implements NewsContact.View {
	
	public static NewsFragment newInstance() {
		Bundle args = new Bundle();
		NewsFragment fragment = new NewsFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void initPresenter() {
		mPresenter=new NewsPresenter();
	}

	@Override
	public void initAdapter() {
		mAdapter=new NewsAdapter(mActivity);
	}

	@Override
	public void initData() {

	}
	@Override
	public void initView() {
		// enableLoadmore uses mAdapter, so this relies on initAdapter having already created it.
		showTitle();
		enableRefresh();
		enableLoadmore(mAdapter);
	}
	
	@Override
	protected void initDivider() {
		// Dividers use divider_color and divider_height and are inset on the left by
		// news_divider_left_padding, with no right inset. A divider is also drawn after the last
		// row.
		mEasyRecyclerView.getRecyclerView()
				.addItemDecoration(
						new HorizontalDividerItemDecoration.Builder(mActivity)
								.color(getResources().getColor(
										R.color.divider_color))
								.sizeResId(R.dimen.divider_height)
								.margin(
										(int) getResources().getDimension(
												R.dimen.news_divider_left_padding),
										0).showLastDivider().build());
	}
	
	@Override
	public void getData(boolean isRefresh) {
		mPresenter.getNews(isRefresh);
	}

	@Override
	public void addNews(boolean refresh, NewsHolder holder) {
		// Only a refresh resets the list and looks at the feature; load-more pages are appended
		// after the existing rows.
		if(refresh){
			mAdapter.clear();
			showFeature(holder.getFeature());
		}
		mAdapter.addAll(holder.getList());
	}

	/**
	 * Null until the first non-null feature arrives. Once set, it also marks that the header row
	 * has been added, so the header is added at most once.
	 */
	private NewsBean mFeature;

	/**
	 * The featured item sits in a header row above the list; the row is added with the first
	 * feature and rebinds with the list.
	 */
	private void showFeature(NewsBean feature) {
		// A refresh without a feature keeps the previous header and the item it shows.
		if (feature == null) {
			return;
		}
		if (mFeature == null) {
			// onBindView reads the mFeature field at bind time rather than a captured value, so a
			// later feature is picked up without adding another header.
			mAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
				@Override
				public View onCreateView(ViewGroup parent) {
					View view = LayoutInflater.from(mActivity).inflate(R.layout.view_news_header, parent, false);
					// The HeaderView is kept in the view's tag so each bind reuses it instead of
					// binding the views again.
					view.setTag(new HeaderView(view));
					return view;
				}

				@Override
				public void onBindView(View headerView) {
					((HeaderView) headerView.getTag()).bindData(mFeature);
				}
			});
		}
		// Updated even when the header already exists, so the next bind shows the new feature.
		mFeature = feature;
	}

	@Override
	public void failed(String reason) {
		// Stops the refresh spinner. The error view is shown only when the list is empty, so a
		// failed load-more keeps the rows already shown.
		mEasyRecyclerView.getSwipeToRefresh().setRefreshing(false);
		if (mAdapter.getCount()==0) {
			mEasyRecyclerView.showError();
		}
		Utils.showToast(mActivity, reason);
	}

	//普通资讯
	private class TextHolder extends BaseViewHolder<NewsBean> {
		private TextView mTvTitle;
		private TextView mTvDate;

		/**
		 * Row for type 3 and for any type not otherwise mapped: a title and a time label only.
		 */
		public TextHolder(ViewGroup parent) {
			super(parent, R.layout.item_news_text);
			mTvTitle=$(R.id.tv_news_title);
			mTvDate=$(R.id.tv_news_time);
		}

		@Override
		public void setData(NewsBean newsBean) {
			super.setData(newsBean);
			mTvTitle.setText(newsBean.getTitle());
			mTvDate.setText(Utils.getShortTimeInterval(newsBean.getCreated_at()));
		}
	}
	
	//大图资讯
	private class BigImageHolder extends BaseViewHolder<NewsBean> {
		private TextView mTvTitle;
		private TextView mTvDate;
		private SimpleDraweeView mSdvImage;

		/**
		 * Row for type 1: one large image above the title and time.
		 */
		public BigImageHolder(ViewGroup parent) {
			super(parent, R.layout.item_news_big_image);
			mTvTitle=$(R.id.tv_news_title);
			mTvDate=$(R.id.tv_news_time);
			mSdvImage=$(R.id.sdv_big_image);
		}

		@Override
		public void setData(NewsBean newsBean) {
			super.setData(newsBean);
			// Uses the first picture, or Uri.EMPTY when there is none. Clearing the image keeps a
			// recycled row from showing the previous item's picture.
			if(newsBean.getPic()!=null&&newsBean.getPic().size()>=1){
				mSdvImage.setImageURI(Utils.toUri(newsBean.getPic().get(0)));
			}else {
				mSdvImage.setImageURI(Uri.EMPTY);
			}
			mTvTitle.setText(newsBean.getTitle());
			mTvDate.setText(Utils.getShortTimeInterval(newsBean.getCreated_at()));
		}
	}

	//专题
	private class TopicHolder extends BaseViewHolder<NewsBean> {
		private TextView mTvTitle;
		private TextView mTvDate;
		private TextView mTvTopicLabel;
		private SimpleDraweeView mSdvImage;

		/**
		 * Row for type 2: an image, title, time and an optional label.
		 */
		public TopicHolder(ViewGroup parent) {
			super(parent, R.layout.item_news_topic);
			mTvTitle=$(R.id.tv_news_title);
			mTvDate=$(R.id.tv_news_time);
			mSdvImage=$(R.id.sdv_image);
			mTvTopicLabel=$(R.id.tv_topic_label);
		}
		
		@Override
		public void setData(NewsBean newsBean) {
			super.setData(newsBean);
			if(newsBean.getPic()!=null&&newsBean.getPic().size()>=1){
				mSdvImage.setImageURI(Utils.toUri(newsBean.getPic().get(0)));
			}else {
				mSdvImage.setImageURI(Uri.EMPTY);
			}
			mTvTitle.setText(newsBean.getTitle());
			mTvDate.setText(Utils.getShortTimeInterval(newsBean.getCreated_at()));
			// Values 1, 2 and 3 each show the label with their own fixed text. Any other value
			// hides it, which also matters when a labelled row is recycled.
			if (newsBean.getZhuanti()==1) {
				mTvTopicLabel.setVisibility(View.VISIBLE);
				mTvTopicLabel.setText("热点");
			}else if (newsBean.getZhuanti()==2) {
				mTvTopicLabel.setVisibility(View.VISIBLE);
				mTvTopicLabel.setText("转载");
			}else if (newsBean.getZhuanti()==3) {
				mTvTopicLabel.setVisibility(View.VISIBLE);
				mTvTopicLabel.setText("专题");
			}else {
				mTvTopicLabel.setVisibility(View.GONE);
			}
		}
	}
	
	//多图资讯
	private class MultiImagesHolder extends BaseViewHolder<NewsBean> {
		private SimpleDraweeView mSdv1;
		private SimpleDraweeView mSdv2;
		private SimpleDraweeView mSdv3;
		private TextView mTvTitle;
		private TextView mTvDate;

		/**
		 * Row for type 4: up to three images in a row.
		 */
		public MultiImagesHolder(ViewGroup parent) {
			super(parent, R.layout.item_news_multi_images);
			mSdv1=$(R.id.sdv_image1);
			mSdv2=$(R.id.sdv_image2);
			mSdv3=$(R.id.sdv_image3);
			mTvTitle=$(R.id.tv_news_title);
			mTvDate=$(R.id.tv_news_time);
		}

		@Override
		public void setData(NewsBean newsBean) {
			super.setData(newsBean);
			mTvTitle.setText(newsBean.getTitle());
			mTvDate.setText(Utils.getShortTimeInterval(newsBean.getCreated_at()));
			// Slot n shows picture n-1 when the list is long enough and is cleared otherwise. For
			// example, two pictures fill slots 1 and 2 and clear slot 3; pictures beyond the third
			// are ignored.
			if(newsBean.getPic()!=null&&newsBean.getPic().size()>=1){
				mSdv1.setImageURI(Utils.toUri(newsBean.getPic().get(0)));
			}else {
				mSdv1.setImageURI(Uri.EMPTY);
			}

			if(newsBean.getPic()!=null&&newsBean.getPic().size()>=2){
				mSdv2.setImageURI(Utils.toUri(newsBean.getPic().get(1)));
			}else {
				mSdv2.setImageURI(Uri.EMPTY);
			}
			
			if(newsBean.getPic()!=null&&newsBean.getPic().size()>=3){
				mSdv3.setImageURI(Utils.toUri(newsBean.getPic().get(2)));
			}else {
				mSdv3.setImageURI(Uri.EMPTY);
			}
		}
	}

	//头部专题
	public class HeaderView{
		@Bind(R.id.sdv_image)
		SimpleDraweeView mSdvImage;
		@Bind(R.id.tv_news_title)
		TextView mTvTitle;
		
		NewsBean mNewsBean;
		
		/**
		 * Fields are filled by the generated HeaderView binder.
		 */
		public HeaderView(View view) {
			ButterKnife.bind(this, view);
		}
		
		public void bindData(NewsBean newsBean){
			// A null item leaves the header and mNewsBean as they were.
			if (newsBean!=null) {
				if(newsBean.getPic()!=null&&newsBean.getPic().size()>=1){
					mSdvImage.setImageURI(Utils.toUri(newsBean.getPic().get(0)));
				}else {
					mSdvImage.setImageURI(Uri.EMPTY);
				}
				mTvTitle.setText(newsBean.getTitle());
				mNewsBean=newsBean;
			}
		}
		
		@OnClick(R.id.sdv_image)
		void click() {
			// Opens the most recently bound feature, passing its title as the page title.
			WebActivity.openPage(mActivity,mNewsBean.getUrl(),mNewsBean.getTitle());
		}
	}

	private class NewsAdapter extends RecyclerArrayAdapter<NewsBean> {
		public NewsAdapter(Context context) {
			super(context);
		}

		@Override
		public int getViewType(int position) {
			// The item's own type field is the view type, which OnCreateViewHolder maps to a
			// holder.
			return getItem(position).getType();
		}

		@Override
		public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
			// Types 1 to 4 map to big-image, topic, text and multi-image rows; any other value
			// falls back to the text row.
			switch (viewType) {
				case 1:
					return new BigImageHolder(parent);
				case 2:
					return new TopicHolder(parent);
				case 3:
					return new TextHolder(parent);
				case 4:
					return new MultiImagesHolder(parent);
				default:
					return new TextHolder(parent);
			}
		}

		@Override
		public void OnBindViewHolder(BaseViewHolder holder, int position) {
			super.OnBindViewHolder(holder, position);
		}
	}

	@Override
	public void onItemClick(int position) {
		// Opens the tapped item's URL with an empty title.
		NewsBean newsBean=(NewsBean) mAdapter.getItem(position);
		WebActivity.openPage(mActivity,newsBean.getUrl(),"");
	}
}
