/*
 * Shows a list of dispute categories from CategoryPresenter and leads the user from a chosen
 * category to PublishDisputeActivity. onCreate sets up the recycler, its dividers, a tappable
 * error view and the adapter. The presenter then fills the adapter through showCategory, or calls
 * failed, which shows the error view. A tap on a category whose active flag is "y" opens a
 * guidelines dialog whose button starts publishing; other categories only get a notice. When
 * publishing returns RESULT_OK, this screen returns RESULT_OK too and closes, so its own caller
 * sees the result.
 */
package com.cymevex.consumer.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.cymevex.consumer.R;
import com.cymevex.consumer.bean.CategoryBean;
import com.cymevex.consumer.mvp.CategoryContact;
import com.cymevex.consumer.presenter.CategoryPresenter;
import com.cymevex.ui.MvpToolBarActivity;
import com.cymevex.utils.Utils;
import com.cymevex.widget.RoundedDialog;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class CategoryListActivity extends MvpToolBarActivity<CategoryPresenter> implements
        CategoryContact.View, RecyclerArrayAdapter.OnItemClickListener {
    /**
     * Request code for PublishDisputeActivity; onActivityResult matches it to pass a successful
     * publish on to this screen's caller.
     */
    public static final int REQUEST_PUBLISH = 401;

    @Bind(R.id.easy_recycle_view)
    EasyRecyclerView mRecyclerView;
    private CategoryAdapter mAdapter;

    /**
     * Starts this screen for a result; the caller gets RESULT_OK only after a dispute was
     * published from here.
     */
    public static void request(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, CategoryListActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_category_list);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // showLastDivider draws a divider under the final row too, not only between rows.
        mRecyclerView.getRecyclerView().addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.divider_color))
                .sizeResId(R.dimen.divider_height)
                .showLastDivider()
                .build());

        View errorView = View.inflate(this, R.layout.view_error, null);
        // Tapping the error view retries: it brings back the progress state and starts the
        // presenter again, whose result comes back through showCategory or failed.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerView.showProgress();
                mPresenter.start();
            }
        });
        mRecyclerView.setErrorView(errorView);

        mAdapter = new CategoryAdapter(this);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapterWithProgress(mAdapter);
    }

    @Override
    public void initPresenter() {
        mPresenter = new CategoryPresenter();
    }


    @Override
    public void showCategory(List<CategoryBean> categoryBeans) {
        // addAll appends to the items already in the adapter rather than replacing them.
        mAdapter.addAll(categoryBeans);
    }

    @Override
    public void failed(String reason) {
        Utils.showToast(getApplicationContext(), reason);
        // Besides the toast, switches the list to the error view set in onCreate, which the user
        // can tap to retry.
        mRecyclerView.showError();
    }

    @Override
    public void onItemClick(int position) {
        final CategoryBean categoryBean = mAdapter.getItem(position);
        // Only the exact string "y" counts as active; null or any other value, such as "Y", takes
        // the unsupported branch.
        if ("y".equals(categoryBean.getActive())) {
            // 支持的类目
            RoundedDialog dialog = new RoundedDialog(this);
            dialog.setTitle(R.string.rights_guidelines);
            dialog.setMessage(categoryBean.getDescription());
            dialog.setMessageTextSize(14.0F);
            dialog.setPositiveButton(R.string.i_know, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // categoryBean is final so the button's listener can hand it to
                    // PublishDisputeActivity along with REQUEST_PUBLISH.
                    PublishDisputeActivity.request(CategoryListActivity.this, categoryBean, REQUEST_PUBLISH);
                }
            });
            dialog.show();
        } else {
            // 不支持的类目
            RoundedDialog dialog = new RoundedDialog(this);
            dialog.setTitle(R.string.category_not_support);
            dialog.setMessageTextSize(14.0F);
            dialog.setPositiveButton(R.string.i_know, null);
            dialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, or a publish that did not return RESULT_OK, leaves this screen
        // open so another category can be chosen.
        if (requestCode == REQUEST_PUBLISH && resultCode == Activity.RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Creates one CategoryHolder per row; RecyclerArrayAdapter keeps the item list that
     * showCategory fills and onItemClick reads through getItem.
     */
    private class CategoryAdapter extends RecyclerArrayAdapter<CategoryBean> {
        public CategoryAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new CategoryHolder(parent);
        }
    }

    private class CategoryHolder extends BaseViewHolder<CategoryBean> {
        private TextView mTvCategoryName;

        public CategoryHolder(ViewGroup parent) {
            super(parent, R.layout.item_category);
            mTvCategoryName = $(R.id.tv_category);
        }

        @Override
        public void setData(CategoryBean data) {
            super.setData(data);
            // Uses the same "y" test as onItemClick, so the gray rows are the ones that open the
            // not-supported dialog.
            if ("y".equals(data.getActive())) {
                mTvCategoryName.setTextColor(getResources().getColor(R.color.default_text_color));
            } else {
                mTvCategoryName.setTextColor(getResources().getColor(R.color.light_gray_text_color));
            }
            mTvCategoryName.setText(data.getName());
        }
    }

}
