// Stand-in for OpacityBar of beautifylib's holocolorpicker (com.yyx.beautifylib, an app-local library, not served):
// joined to the same view of the served HoloColorPicker (com.larswerkman:HoloColorPicker).
package com.yyx.beautifylib.view.holocolorpicker;

import android.content.Context;
import android.util.AttributeSet;

public class OpacityBar extends com.larswerkman.holocolorpicker.OpacityBar {
    public OpacityBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
