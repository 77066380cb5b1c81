/*
 * Checks AddTextActivity's result. The test types text, opens the size bar with changeSize, taps
 * it at three quarters of its width, and confirms with the right icon. It expects RESULT_OK with
 * "text" unchanged and "size" equal to the bar's progress taken as sp and converted to pixels.
 */
package com.camera.xiangji.rcone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import com.camera.xiangji.rcone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class AddTextActivityTest {

    @Test
    public void returnsTheTypedTextAndThePixelSize() {
        AddTextActivity activity = Robolectric.buildActivity(AddTextActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.edittext)).setText("周末快乐");
        SeekBar size = activity.findViewById(R.id.scrawl_paint_size_sb);
        // The size bar stays hidden until changeSize is clicked.
        activity.findViewById(R.id.changeSize).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, size.getVisibility());

        long now = SystemClock.uptimeMillis();
        float x = size.getWidth() * 0.75f, y = size.getHeight() / 2f;
        // Real touch events, so the SeekBar sets its progress the way a finger tap would.
        size.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        size.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        int progress = size.getProgress();
        // The size check below uses this progress, whatever it is; only a value of 16 fails here.
        assertNotEquals(16, progress);

        activity.findViewById(R.id.qmui_dialog_edit_right_icon).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("周末快乐", result.getStringExtra("text"));
        // The expected pixels come from the same display metrics the activity uses, allowing 0.01
        // of float error.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, progress, activity.getResources().getDisplayMetrics()),
                result.getFloatExtra("size", 0), 0.01);
        // Drains work posted while finishing before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
