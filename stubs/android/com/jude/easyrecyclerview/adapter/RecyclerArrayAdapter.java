/*
 * A small replacement for EasyRecyclerView's RecyclerArrayAdapter (com.jude:easyrecyclerview),
 * written from the app's calls: a list of items behind optional header rows, item clicks, and a
 * load-more row at the end.
 */
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * A row placed above the items. It is created once per holder and bound like an item.
     */
    public interface ItemView {
        View onCreateView(ViewGroup parent);

        void onBindView(View headerView);
    }

    /**
     * Positions are item positions: header rows are not counted.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Called when the load-more row at the end of the list is shown. The next page is handed
     * back through addAll; an addAll that adds nothing ends loading more.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /** View types of header rows count down from here; the load-more row has its own. */
    private static final int TYPE_HEADER = -1000;
    private static final int TYPE_MORE = -2000;

    private final Context mContext;
    private final List<T> mObjects = new ArrayList<>();
    private final List<ItemView> mHeaders = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnItemClickListener mItemClickListener;

    private int mMoreRes;
    private OnLoadMoreListener mLoadMoreListener;
    /** False once a page came back empty; clear() sets it again. */
    private boolean mHasMore = true;
    /** True from onLoadMore until the next addAll or clear. */
    private boolean mLoadingMore;

    public RecyclerArrayAdapter(Context context) {
        mContext = context;
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    /**
     * Binds the item at {@code position} (headers excluded) by handing it to the holder.
     */
    @SuppressWarnings("unchecked")
    public void OnBindViewHolder(BaseViewHolder holder, int position) {
        holder.setData(getItem(position));
    }

    /**
     * View type of the item at {@code position} (headers excluded). Must not be negative.
     */
    public int getViewType(int position) {
        return 0;
    }

    public void add(T object) {
        mObjects.add(object);
        mLoadingMore = false;
        notifyDataSetChanged();
    }

    /**
     * Appends the items. An empty collection means there is nothing more to load, so the
     * load-more row goes away until the next clear().
     */
    public void addAll(Collection<? extends T> collection) {
        if (collection == null || collection.isEmpty()) {
            mHasMore = false;
        } else {
            mObjects.addAll(collection);
        }
        mLoadingMore = false;
        notifyDataSetChanged();
    }

    public void remove(T object) {
        if (mObjects.remove(object)) {
            notifyDataSetChanged();
        }
    }

    /**
     * Removes every item (headers stay) and allows loading more again.
     */
    public void clear() {
        mObjects.clear();
        mHasMore = true;
        mLoadingMore = false;
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    /**
     * Number of items, without header and load-more rows.
     */
    public int getCount() {
        return mObjects.size();
    }

    public int getHeaderCount() {
        return mHeaders.size();
    }

    public void addHeader(ItemView view) {
        mHeaders.add(view);
        notifyDataSetChanged();
    }

    /**
     * Set before the adapter is given to the list: rows created afterwards report their clicks.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * Shows the layout {@code res} as the last row while there are items and more may come; each
     * time that row is bound and no load is pending, {@code listener.onLoadMore()} is called.
     */
    public void setMore(@LayoutRes int res, OnLoadMoreListener listener) {
        mMoreRes = res;
        mLoadMoreListener = listener;
        mHasMore = true;
        notifyDataSetChanged();
    }

    public Context getContext() {
        return mContext;
    }

    private boolean isMoreShown() {
        return mLoadMoreListener != null && mHasMore && !mObjects.isEmpty();
    }

    @Override
    public final int getItemCount() {
        return mHeaders.size() + mObjects.size() + (isMoreShown() ? 1 : 0);
    }

    @Override
    public final int getItemViewType(int position) {
        if (position < mHeaders.size()) {
            return TYPE_HEADER - position;
        }
        int itemPosition = position - mHeaders.size();
        if (itemPosition >= mObjects.size()) {
            return TYPE_MORE;
        }
        return getViewType(itemPosition);
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_MORE) {
            return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(mMoreRes, parent, false));
        }
        if (viewType <= TYPE_HEADER && viewType > TYPE_MORE) {
            return new BaseViewHolder(mHeaders.get(TYPE_HEADER - viewType).onCreateView(parent));
        }
        final BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition() - mHeaders.size();
                    if (mItemClickListener != null && position >= 0 && position < mObjects.size()) {
                        mItemClickListener.onItemClick(position);
                    }
                }
            });
        }
        return holder;
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == TYPE_MORE) {
            requestMore();
        } else if (viewType <= TYPE_HEADER) {
            mHeaders.get(TYPE_HEADER - viewType).onBindView(holder.itemView);
        } else {
            OnBindViewHolder(holder, position - mHeaders.size());
        }
    }

    /**
     * The listener runs after the current layout pass, since it may change the adapter at once.
     */
    private void requestMore() {
        if (mLoadingMore) {
            return;
        }
        mLoadingMore = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mLoadingMore && isMoreShown()) {
                    mLoadMoreListener.onLoadMore();
                } else {
                    mLoadingMore = false;
                }
            }
        });
    }
}
