// Stand-in for OnColorPickedListener of gzu-liyujiang's AndroidPicker ColorPicker (not served).
package com.github.gzuliyujiang.colorpicker;

public interface OnColorPickedListener {
    void onColorPicked(int pickedColor);
}
