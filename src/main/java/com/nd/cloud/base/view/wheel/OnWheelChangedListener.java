package com.nd.cloud.base.view.wheel;

public interface OnWheelChangedListener {
    /**
     * Gets item indexes; MonthView also calls it itself with 0, 0.
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
