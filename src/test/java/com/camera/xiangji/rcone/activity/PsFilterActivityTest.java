/*
 * Tests the filter screen in two modes. Without a path it filters ThisUtils.pictureBitmap and
 * returns the result to its caller. With a "Picture" path it loads the file, keeps an undo history
 * and starts the save screen with ThisUtils.saveBitmap. Positions 0 to 2 apply at once, while
 * position 3 applies only after the main looper runs posted work. The file also holds the picture
 * and idleUntilFinishing helpers that PsAdjustActivityTest reuses.
 */
package com.camera.xiangji.rcone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.camera.xiangji.rcone.R;
import com.camera.xiangji.rcone.util.ThisUtils;
import com.zero.magicshow.common.utils.Constants;
import com.zero.magicshow.core.widget.MagicImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PsFilterActivityTest {

    static Bitmap picture(int colour) {
        // 20 by 20 and one colour, so pixel (10, 10) stands for the whole picture.
        Bitmap picture = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        picture.eraseColor(colour);
        return picture;
    }

    static void idleUntilFinishing(Activity activity) throws InterruptedException {
        // Polls at most 100 times, about 5 s, draining the main looper until the screen finishes.
        // If it never does, this returns quietly and the caller's result check fails.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Finished screens are destroyed as on a device, so that only the open one hears the ad close. */
    private static ActivityController<PsFilterActivity> open() {
        ActivityController<PsFilterActivity> controller = Robolectric.buildActivity(PsFilterActivity.class).setup();
        // Runs work posted during setup so the filter list is laid out before rows are clicked.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static void choose(Activity activity, int position) {
        // Clicks a row without draining the looper, so work the click posts has not run yet when
        // this returns.
        RecyclerView filters = activity.findViewById(R.id.recycler_filter);
        filters.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void grayFilterFollowsItsMatrixAndNoneLeavesThePicture() throws InterruptedException {
        Bitmap original = picture(Color.rgb(200, 100, 50));
        ThisUtils.pictureBitmap = original;
        ActivityController<PsFilterActivity> controller = open();
        PsFilterActivity activity = controller.get();
        choose(activity, 1);
        // Going back to position 0 leaves nothing to apply. The apply click then finishes at once
        // without RESULT_OK, and the field keeps the original object.
        choose(activity, 0);
        activity.findViewById(R.id.top_bar_right_image).performClick();
        assertTrue(activity.isFinishing());
        assertNotEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertSame(original, ThisUtils.pictureBitmap);
        controller.destroy();

        controller = open();
        activity = controller.get();
        choose(activity, 1);
        activity.findViewById(R.id.top_bar_right_image).performClick();
        // The filtered bitmap is made after the click, so the result is checked only once the
        // screen has finished.
        idleUntilFinishing(activity);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // 黑白: each channel becomes 0.299 r + 0.587 g + 0.114 b = 124.2
        int pixel = ThisUtils.pictureBitmap.getPixel(10, 10);
        // 0.299 × 200 + 0.587 × 100 + 0.114 × 50 = 59.8 + 58.7 + 5.7 = 124.2, so each channel is
        // 124 within 1.
        assertEquals(124, Color.red(pixel), 1);
        assertEquals(124, Color.green(pixel), 1);
        assertEquals(124, Color.blue(pixel), 1);
        controller.destroy();
    }

    @Test
    public void filtersPastTheThirdWaitForTheAd() {
        ThisUtils.pictureBitmap = picture(Color.rgb(200, 100, 50));
        ActivityController<PsFilterActivity> controller = open();
        PsFilterActivity activity = controller.get();
        MagicImageView image = activity.findViewById(R.id.magic_image);
        choose(activity, 2);
        // Positions up to 2 set the filter type on the image straight away.
        assertEquals(Constants.FILTER_TYPES[2], image.getFilterType());

        choose(activity, 3);
        // Position 3 does not change the filter on click; the change is applied only once the main
        // looper runs the posted work.
        assertEquals(Constants.FILTER_TYPES[2], image.getFilterType());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Constants.FILTER_TYPES[3], image.getFilterType());
        controller.destroy();
    }

    @Test
    public void pathModeKeepsAHistoryAndGoesOnToSave() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture(Color.rgb(200, 100, 50)).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PsFilterActivity.class).putExtra("Picture", file.getPath());
        ActivityController<PsFilterActivity> controller = Robolectric.buildActivity(PsFilterActivity.class, intent).setup();
        PsFilterActivity activity = controller.get();
        View redo = activity.findViewById(R.id.qib_redo);
        View undo = activity.findViewById(R.id.qib_undo);
        // The contrast button becomes visible once the file is loaded; this waits at most 100 × 50
        // ms for it.
        for (int i = 0; i < 100 && activity.findViewById(R.id.qib_contrast).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        choose(activity, 1);
        activity.findViewById(R.id.top_bar_right_image).performClick();
        Intent next = null;
        // The save screen is started only after filtering finishes, so this polls for the started
        // intent.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(PsSaveActivity.class.getName(), next.getComponent().getClassName());
        // A green value of 124 is the grey of (200, 100, 50), so the save screen gets the filtered
        // picture.
        assertEquals(124, Color.green(ThisUtils.saveBitmap.getPixel(10, 10)), 1);
        // After one applied filter the history holds the loaded picture and the filtered one, with
        // the newest shown.
        assertTrue(redo.isEnabled());
        assertFalse(undo.isEnabled());

        // qib_redo steps back to the loaded picture, qib_undo forward to the filtered one.
        MagicImageView image = activity.findViewById(R.id.magic_image);
        redo.performClick();
        // Stepping back shows the loaded picture's exact colour, so the history keeps the
        // unfiltered bitmap and does not re-decode it.
        assertEquals(Color.rgb(200, 100, 50), image.getBitmap().getPixel(10, 10));
        assertFalse(redo.isEnabled());
        assertTrue(undo.isEnabled());
        undo.performClick();
        assertEquals(124, Color.green(image.getBitmap().getPixel(10, 10)), 1);
        controller.destroy();
    }
}
