/*
 * A plain View subclass with no drawing or state; both constructors only pass through, the second
 * allowing XML inflation.
 */
package com.lorlaren.traffic.ui.wheelView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The wheel the OnWheel* listeners report on.
 */
public class WheelView extends View {

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
