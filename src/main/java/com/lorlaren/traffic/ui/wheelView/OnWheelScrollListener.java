package com.lorlaren.traffic.ui.wheelView;

/**
 * Wheel scrolled listener interface.
 */
public interface OnWheelScrollListener {

    /**
     * Callback method to be invoked when scrolling started.
     *
     * @param mWheelView the wheel view whose state has changed.
     */
    void onScrollingStarted(WheelView mWheelView);

    /**
     * Callback method to be invoked when scrolling ended.
     *
     * @param mWheelView the wheel view whose state has changed.
     */
    void onScrollingFinished(WheelView mWheelView);
}
