// Stand-in for ColorPicker of beautifylib's holocolorpicker (com.yyx.beautifylib, an app-local library, not served):
// joined to the same view of the served HoloColorPicker (com.larswerkman:HoloColorPicker).
package com.yyx.beautifylib.view.holocolorpicker;

import android.content.Context;
import android.util.AttributeSet;

public class ColorPicker extends com.larswerkman.holocolorpicker.ColorPicker {
    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
