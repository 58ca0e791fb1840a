/*
 * A small replacement for EasyRecyclerView's BaseViewHolder (com.jude:easyrecyclerview), written
 * from the app's calls: a RecyclerView.ViewHolder that inflates its row layout and binds one item.
 */
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    /**
     * Inflates {@code res} into {@code parent}'s layout parameters without attaching it.
     */
    public BaseViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
    }

    /**
     * Wraps a view made elsewhere (header and load-more rows of RecyclerArrayAdapter).
     */
    BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Called with the row's item on every bind. Subclasses fill their views here.
     */
    public void setData(M data) {
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T $(@IdRes int id) {
        return (T) itemView.findViewById(id);
    }

    protected Context getContext() {
        return itemView.getContext();
    }
}
