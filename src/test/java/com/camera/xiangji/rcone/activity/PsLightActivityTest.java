/*
 * Drives the light-effect screen under Robolectric. The input picture goes into the shared
 * ThisUtils.pictureBitmap slot, the activity is started, then a light and the top-bar apply button
 * are clicked. One test checks that applying a chosen light returns RESULT_OK and puts a brighter
 * picture into the same slot, while the bitmap handed in keeps its pixels. The other checks that
 * applying with no light chosen finishes with RESULT_CANCELED.
 */
package com.camera.xiangji.rcone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.camera.xiangji.rcone.R;
import com.camera.xiangji.rcone.util.ThisUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PsLightActivityTest {
    /**
     * Set by start and used by destroy without a null check, so every test has to call start.
     */
    private ActivityController<PsLightActivity> controller;

    private PsLightActivity start(Bitmap picture) {
        // The picture is placed in the shared static slot before the screen is built, and no
        // intent is passed.
        ThisUtils.pictureBitmap = picture;
        controller = Robolectric.buildActivity(PsLightActivity.class).setup();
        // Runs the posted main-thread work so the light list has bound its items before the test
        // looks up position 0.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @After
    public void destroy() {
        controller.destroy(); // unregisters the screen from EventBus
    }

    @Test
    public void chosenLightBrightensThePicture() {
        Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(60, 60, 60));
        PsLightActivity activity = start(picture);

        RecyclerView lights = activity.findViewById(R.id.recycler_light);
        // findViewHolderForAdapterPosition returns null for an item that is not laid out, so the
        // idle inside start has to come first.
        lights.findViewHolderForAdapterPosition(0).itemView.performClick();
        activity.findViewById(R.id.top_bar_right_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        int centre = ThisUtils.pictureBitmap.getPixel(20, 20);
        // A channel sum above 240 means the centre gained more than 60 in total over the original
        // 180; for example, 81 in each channel gives 243.
        assertTrue(Color.red(centre) + Color.green(centre) + Color.blue(centre) > 3 * 60 + 60);
        // The input bitmap keeps its grey, which shows that applying wrote a different bitmap into
        // the slot instead of painting over the one passed in.
        assertEquals(Color.rgb(60, 60, 60), picture.getPixel(20, 20));
    }

    @Test
    public void applyWithNoLightClosesWithoutResult() {
        // A blank bitmap is enough here because no light is picked and no pixels are checked.
        PsLightActivity activity = start(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
        activity.findViewById(R.id.top_bar_right_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
