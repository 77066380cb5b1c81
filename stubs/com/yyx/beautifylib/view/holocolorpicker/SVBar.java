// Stand-in for SVBar of beautifylib's holocolorpicker (com.yyx.beautifylib, an app-local library, not served):
// joined to the same view of the served HoloColorPicker (com.larswerkman:HoloColorPicker).
package com.yyx.beautifylib.view.holocolorpicker;

import android.content.Context;
import android.util.AttributeSet;

public class SVBar extends com.larswerkman.holocolorpicker.SVBar {
    public SVBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
