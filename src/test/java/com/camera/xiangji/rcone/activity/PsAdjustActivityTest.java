/*
 * Tests the adjust screen, which reads ThisUtils.pictureBitmap and uses a tab to choose
 * brightness, hue or saturation, each set by a two-line seek bar. Applying writes the result back
 * into the same field and finishes with RESULT_OK. The adjust helper builds a one-colour picture,
 * taps the bar at a fraction of its width, applies, waits for the screen to finish and returns
 * pixel (10, 10). Applying with nothing moved closes the screen without RESULT_OK.
 */
package com.camera.xiangji.rcone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.camera.xiangji.rcone.R;
import com.camera.xiangji.rcone.util.ThisUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PsAdjustActivityTest {

    /** Opens the screen on a picture of one colour, drags the slider of a tab to a place, applies: the result's pixel. */
    private static int adjust(int colour, int tab, float fractionOfWidth) throws InterruptedException {
        // A 20 by 20 picture of one colour, so any pixel stands for the whole result.
        ThisUtils.pictureBitmap = PsFilterActivityTest.picture(colour);
        ActivityController<PsAdjustActivity> controller = Robolectric.buildActivity(PsAdjustActivity.class).setup();
        PsAdjustActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(tab).performClick();
        View bar = activity.findViewById(R.id.two_line_seek_bar);
        // The tap point is the chosen fraction of the bar's width; down and up land at the same x,
        // at y 10.
        float x = bar.getWidth() * fractionOfWidth;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 10, 0));
        activity.findViewById(R.id.top_bar_right_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The adjusted picture is produced after the click, so this waits for the finish instead
        // of checking at once.
        PsFilterActivityTest.idleUntilFinishing(activity);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        controller.destroy();
        // Read after destroy because the result lives in the static field, not in the screen.
        return ThisUtils.pictureBitmap.getPixel(10, 10);
    }

    @Test
    public void applyWithNothingMovedJustCloses() {
        ThisUtils.pictureBitmap = PsFilterActivityTest.picture(Color.GRAY);
        ActivityController<PsAdjustActivity> controller = Robolectric.buildActivity(PsAdjustActivity.class).setup();
        PsAdjustActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.top_bar_right_image).performClick();
        assertTrue(activity.isFinishing());
        // Nothing was moved, so the screen closes without RESULT_OK and the caller keeps its
        // picture.
        assertNotEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        controller.destroy();
    }

    @Test
    public void brightnessHueAndSaturationMoveAsSet() throws InterruptedException {
        // Brightness +50 of -100..100 maps to +0.25, a quarter of full white added.
        int brighter = adjust(Color.rgb(100, 100, 100), R.id.rb_adjust_brightness, 0.75f);
        // Three quarters of the width on -100..100 is -100 + 0.75 × 200 = +50. Adding 0.25 × 255 =
        // 63.75 to 100 gives about 164, within 1.
        assertEquals(164, Color.red(brighter), 1);
        assertEquals(164, Color.blue(brighter), 1);

        // Hue 180 of 0..360 turns red to cyan.
        int turned = adjust(Color.rgb(255, 0, 0), R.id.rb_adjust_hue, 0.5f);
        assertTrue(Color.red(turned) < 10);
        assertEquals(Color.green(turned), Color.blue(turned), 1);
        // Cyan here means red near 0, with green and blue equal within 1 and both above 90.
        assertTrue(Color.green(turned) > 90);

        // Saturation -100 leaves grey.
        int grey = adjust(Color.rgb(200, 100, 50), R.id.rb_adjust_saturation, 0f);
        assertEquals(Color.red(grey), Color.green(grey), 1);
        assertEquals(Color.green(grey), Color.blue(grey), 1);
    }
}
