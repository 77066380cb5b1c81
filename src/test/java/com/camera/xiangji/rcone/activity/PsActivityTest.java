/*
 * Tests the photo editing hub, opened with a picture file path. The hub hands its current bitmap
 * to a tool through the static ThisUtils.pictureBitmap, reads the tool's output back from the same
 * field when the result arrives, and gives the save screen ThisUtils.saveBitmap. The first test
 * loads a 40 by 30 blue PNG, opens the rotate tool, returns an edited bitmap, and walks the
 * history with qib_redo and qib_undo before saving. The second test gives a file that cannot be
 * decoded and checks that neither a tool nor the save screen starts.
 */
package com.camera.xiangji.rcone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.camera.xiangji.rcone.R;
import com.camera.xiangji.rcone.util.ThisUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PsActivityTest {

    /**
     * Reads the bitmap shown in image_update; the cast expects a BitmapDrawable there.
     */
    private static Bitmap shown(Activity activity) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.image_update)).getDrawable()).getBitmap();
    }

    @Test
    public void toolsByPositionHistoryAndSave() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "hub.png");
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ActivityController<PsActivity> controller = Robolectric.buildActivity(PsActivity.class,
                new Intent().putExtra("Picture", file.getPath()));
        PsActivity activity = controller.setup().get();
        ImageView update = activity.findViewById(R.id.image_update);
        // Polls at most 500 times, about 5 s, until the picture is decoded and set, since loading
        // happens off the main thread.
        for (int i = 0; i < 500 && update.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Bitmap loaded = shown(activity);
        // A width of 40 shows that this file's picture was loaded, and not some other image.
        assertEquals(40, loaded.getWidth());

        // tool 1 is rotate; it gets the current picture
        ThisUtils.pictureBitmap = null;
        RecyclerView tools = activity.findViewById(R.id.recycler_ps);
        assertEquals(11, tools.getAdapter().getItemCount());
        // The click goes to the qib_item view inside the row, not to the row itself.
        tools.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.qib_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent rotate = shadowOf(activity).getNextStartedActivity();
        assertEquals(PsRotateActivity.class.getName(), rotate.getComponent().getClassName());
        assertEquals(Color.BLUE, ThisUtils.pictureBitmap.getPixel(0, 0));

        // the tool's result becomes the newest entry of the history
        Bitmap edited = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
        // The hub takes whatever ThisUtils.pictureBitmap holds when the result arrives as the
        // tool's output, so setting it before receiveResult decides what enters the history.
        ThisUtils.pictureBitmap = edited;
        shadowOf(activity).receiveResult(rotate, Activity.RESULT_OK, null);
        View redo = activity.findViewById(R.id.qib_redo), undo = activity.findViewById(R.id.qib_undo);
        // assertSame shows the hub displays that very object and does not copy it.
        assertSame(edited, shown(activity));
        // With two entries and the newest shown, only qib_redo can move.
        assertTrue(redo.isEnabled());
        assertFalse(undo.isEnabled());
        // qib_redo steps back to the loaded picture, qib_undo forward again
        redo.performClick();
        assertSame(loaded, shown(activity));
        assertFalse(redo.isEnabled());
        assertTrue(undo.isEnabled());

        // Saving starts from the entry now shown, the loaded picture, so saveBitmap is 40 wide and
        // blue rather than the 30-wide edit.
        activity.findViewById(R.id.top_bar_right_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PsSaveActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(40, ThisUtils.saveBitmap.getWidth());
        assertEquals(Color.BLUE, ThisUtils.saveBitmap.getPixel(0, 0));
        controller.destroy();
    }

    @Test
    public void toolsAndSaveWaitForAPictureThatNeverLoads() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bad.png");
        // Plain text bytes that no image decoder accepts, so the picture never loads.
        Files.write(file.toPath(), "not a picture".getBytes());
        ActivityController<PsActivity> controller = Robolectric.buildActivity(PsActivity.class,
                new Intent().putExtra("Picture", file.getPath()));
        PsActivity activity = controller.setup().get();
        // Gives the background load time to fail before the clicks.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) activity.findViewById(R.id.recycler_ps)).findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.qib_item).performClick();
        activity.findViewById(R.id.top_bar_right_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Null means neither the tool click nor the save click started any activity while no
        // picture was loaded.
        assertNull(shadowOf(activity).getNextStartedActivity());
        controller.destroy();
    }
}
