// Stand-in for ColorPicker of gzu-liyujiang's AndroidPicker (com.github.gzuliyujiang.colorpicker, not served):
// a dialog with hue, saturation and brightness bars over a preview; "确定" hands the colour to the listener.
package com.github.gzuliyujiang.colorpicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class ColorPicker {
    private final Activity activity;
    private int initColor = Color.WHITE;
    private OnColorPickedListener listener;

    public ColorPicker(Activity activity) {
        this.activity = activity;
    }

    public void setInitColor(int color) {
        initColor = color;
    }

    public void setOnColorPickListener(OnColorPickedListener listener) {
        this.listener = listener;
    }

    public void show() {
        float[] hsv = new float[3];
        Color.colorToHSV(initColor, hsv);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        View preview = new View(activity);
        preview.setBackgroundColor(initColor);
        layout.addView(preview, LinearLayout.LayoutParams.MATCH_PARENT, 120);
        // The library's picker takes the colour from gradient panels; here hue moves in whole
        // degrees and saturation and brightness in hundredths, so progress 50 on the second bar
        // sets saturation 0.5.
        int[] max = {360, 100, 100};
        for (int i = 0; i < 3; i++) {
            int part = i;
            SeekBar bar = new SeekBar(activity);
            bar.setMax(max[i]);
            bar.setProgress(Math.round(i == 0 ? hsv[0] : hsv[i] * 100));
            bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    hsv[part] = part == 0 ? progress : progress / 100f;
                    preview.setBackgroundColor(Color.HSVToColor(hsv));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            layout.addView(bar);
        }
        new AlertDialog.Builder(activity)
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    if (listener != null) {
                        listener.onColorPicked(Color.HSVToColor(hsv));
                    }
                })
                .show();
    }
}
