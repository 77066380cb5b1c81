/*
 * Checks the vignette screen on a flat grey 60 by 40 picture at full strength. After apply, the
 * centre keeps its value of 200, the corner drops below 20, and the middle of the left edge falls
 * in between, so the darkening grows with distance from the centre.
 */
package com.camera.xiangji.rcone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.SeekBar;

import com.camera.xiangji.rcone.R;
import com.camera.xiangji.rcone.util.ThisUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PsVignetteActivityTest {

    @Test
    public void vignetteDarkensCornersByStrength() {
        Bitmap picture = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(200, 200, 200));
        // The input passes through the shared static slot; no intent carries it.
        ThisUtils.pictureBitmap = picture;
        PsVignetteActivity activity = Robolectric.buildActivity(PsVignetteActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ((SeekBar) activity.findViewById(R.id.sb_strength)).setProgress(100);
        activity.findViewById(R.id.top_bar_right_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap result = ThisUtils.pictureBitmap;
        assertEquals(200, Color.red(result.getPixel(30, 20)));
        // The corner is the farthest point from the centre, so at full strength it is expected to
        // be nearly black.
        assertTrue(Color.red(result.getPixel(0, 0)) < 20);
        int edge = Color.red(result.getPixel(0, 20));
        assertTrue(edge > 20 && edge < 200);
    }
}
