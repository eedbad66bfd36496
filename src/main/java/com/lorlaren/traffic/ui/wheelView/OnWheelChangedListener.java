package com.lorlaren.traffic.ui.wheelView;

/**
 * Interface for wheel changes notifications
 */
public interface OnWheelChangedListener {

    /**
     * Gets the wheel's previous and new values after each change.
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
