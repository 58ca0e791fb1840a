/*
 * A small replacement for SwipeRevealLayout's ViewBinderHelper (com.chauthai.swipereveallayout),
 * written from the app's calls: remembers, by row id, whether each row's SwipeRevealLayout is
 * open, so recycled rows show the state of the item they are bound to; the states can be kept in
 * a saved-state Bundle.
 */
package com.chauthai.swipereveallayout;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class ViewBinderHelper {

    private static final String BUNDLE_KEY = "com.chauthai.swipereveallayout.ViewBinderHelper";

    /** Open state by row id; a missing id is closed. */
    private final Map<String, Boolean> mOpenStates = new HashMap<>();
    /** The id each layout is bound to now. */
    private final Map<SwipeRevealLayout, String> mLayoutIds = new WeakHashMap<>();

    private final SwipeRevealLayout.OnStateChangeListener mStateListener = new SwipeRevealLayout.OnStateChangeListener() {
        @Override
        public void onStateChanged(SwipeRevealLayout layout, boolean open) {
            String id = mLayoutIds.get(layout);
            if (id != null) {
                mOpenStates.put(id, open);
            }
        }
    };

    /**
     * Binds the layout to the row {@code id} and shows that row's state at once.
     */
    public void bind(SwipeRevealLayout layout, String id) {
        mLayoutIds.put(layout, id);
        layout.setOnStateChangeListener(mStateListener);
        Boolean open = mOpenStates.get(id);
        if (open != null && open) {
            layout.open(false);
        } else {
            layout.close(false);
        }
    }

    public void saveStates(Bundle outState) {
        if (outState == null) {
            return;
        }
        Bundle states = new Bundle();
        for (Map.Entry<String, Boolean> entry : mOpenStates.entrySet()) {
            states.putBoolean(entry.getKey(), entry.getValue());
        }
        outState.putBundle(BUNDLE_KEY, states);
    }

    public void restoreStates(Bundle inState) {
        if (inState == null) {
            return;
        }
        Bundle states = inState.getBundle(BUNDLE_KEY);
        if (states == null) {
            return;
        }
        mOpenStates.clear();
        for (String id : states.keySet()) {
            mOpenStates.put(id, states.getBoolean(id));
        }
        // Layouts already bound show their restored state.
        for (Map.Entry<SwipeRevealLayout, String> entry : mLayoutIds.entrySet()) {
            Boolean open = mOpenStates.get(entry.getValue());
            if (open != null && open) {
                entry.getKey().open(false);
            } else {
                entry.getKey().close(false);
            }
        }
    }
}
