package com.cymevex.widget.wheel;

/**
 * Hears a WheelView's current item change, whether by dragging, flinging or setCurrentItem.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
