package com.cymevex.widget.wheel.adapters;

import android.content.Context;

import java.util.List;

/**
 * Feeds a WheelView from a list: one row per element, shown as its toString().
 */
public class ListWheelAdapter<T> {
    protected Context context;
    private List<T> mItems;

    public ListWheelAdapter(Context context, List<T> items) {
        this.context = context;
        mItems = items;
    }

    public int getItemsCount() {
        return mItems == null ? 0 : mItems.size();
    }

    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        T item = mItems.get(index);
        return item == null ? "" : item.toString();
    }
}
