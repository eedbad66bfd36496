package com.lorlaren.traffic.ui.wheelView;

/**
 * Wheel clicked listener interface.
 * <p>
 * The onItemClicked() method is called whenever a wheel item is clicked
 */
public interface OnWheelClickedListener {

    /**
     * itemIndex is the position of the clicked item in the wheel.
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
