/*
 * Exercises the text, sticker and graffiti tools. start puts a fresh 200 by 200 grey picture into
 * ThisUtils.pictureBitmap, builds the tool and keeps its controller so @After can destroy it. Each
 * test edits with touches and clicks, applies through the top bar's right image, then compares the
 * new ThisUtils.pictureBitmap with the input, using changedPixels or single pixels.
 */
package com.camera.xiangji.rcone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.camera.xiangji.rcone.R;
import com.camera.xiangji.rcone.util.ThisUtils;
import com.camera.xiangji.rcone.view.ColorPickerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Text, sticker and graffiti tools, started by the hub on ThisUtils.pictureBitmap. */
@RunWith(RobolectricTestRunner.class)
public class PsDecorateTest {
    /**
     * Background colour of every input picture; corner pixels must keep it to show the edit stayed
     * away from the edges.
     */
    private static final int GREY = Color.rgb(128, 128, 128);
    private ActivityController<?> controller;

    @After
    public void destroy() {
        controller.destroy();
    }

    private <T extends Activity> T start(Class<T> tool) {
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(GREY);
        // Set before the screen is built, so the tool is created on this picture.
        ThisUtils.pictureBitmap = picture;
        ActivityController<T> c = Robolectric.buildActivity(tool);
        controller = c;
        T activity = c.setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static void clickItem(Activity activity, int recycler, int position) {
        ((RecyclerView) activity.findViewById(recycler)).findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /**
     * Counts positions whose pixel differs between a and b. When color is non-zero, a change
     * counts only if the new pixel equals color exactly, so grey turning red counts for Color.RED
     * but anti-aliased edges do not. It walks a's size, so b must be at least as large.
     */
    private static int changedPixels(Bitmap a, Bitmap b, int color) {
        int n = 0;
        for (int x = 0; x < a.getWidth(); x++) {
            for (int y = 0; y < a.getHeight(); y++) {
                n += a.getPixel(x, y) != b.getPixel(x, y) && (color == 0 || b.getPixel(x, y) == color) ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    public void typedTextInThePickedColourIsDrawnOnThePicture() throws Exception {
        PsTxtActivity activity = start(PsTxtActivity.class);
        Bitmap input = ThisUtils.pictureBitmap;
        RecyclerView typefaces = activity.findViewById(R.id.recycler_typeface);
        // The typeface list fills asynchronously; this waits at most 300 × 10 ms for it before
        // expecting three entries.
        for (int i = 0; i < 300 && typefaces.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(3, typefaces.getAdapter().getItemCount());
        activity.findViewById(R.id.rb_txt2).performClick();
        idle();
        ColorPickerView hue = activity.findViewById(R.id.color_picker);
        touch(hue, MotionEvent.ACTION_DOWN, 0, hue.getHeight() / 2f);
        // The picker is touched at x 0, mid height. The later count of exactly red pixels shows
        // that spot gives Color.RED.
        touch(hue, MotionEvent.ACTION_UP, 0, hue.getHeight() / 2f);
        activity.findViewById(R.id.qib_add).performClick();
        idle();
        // The latest dialog is the text entry; android.R.id.edit holds the text and button1
        // confirms it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(android.R.id.edit)).setText("WWW");
        dialog.findViewById(android.R.id.button1).performClick();
        assertTrue(!dialog.isShowing());
        activity.findViewById(R.id.top_bar_right_image).performClick();
        idle();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap result = ThisUtils.pictureBitmap;
        // More than 50 pixels that turned exactly red show the text was drawn in the picked
        // colour.
        assertTrue(changedPixels(input, result, Color.RED) > 50);
        // the text sits in the middle; the corners keep the picture
        assertEquals(GREY, result.getPixel(2, 2));
    }

    @Test
    public void stickerIsDrawnOnThePictureAndNoneLeavesItAlone() {
        PsStickerActivity activity = start(PsStickerActivity.class);
        Bitmap input = ThisUtils.pictureBitmap;
        activity.findViewById(R.id.top_bar_right_image).performClick();
        idle();
        assertTrue(activity.isFinishing());
        // With no sticker chosen, applying finishes with RESULT_CANCELED and leaves the very same
        // bitmap in place.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertSame(input, ThisUtils.pictureBitmap);
        // Destroyed here because the next start overwrites the controller field, and @After would
        // only reach the second screen.
        controller.destroy();

        activity = start(PsStickerActivity.class);
        input = ThisUtils.pictureBitmap;
        // A sticker type must be chosen before a sticker from that type's list.
        clickItem(activity, R.id.recycler_sticker_type, 0);
        clickItem(activity, R.id.recycler_sticker, 0);
        activity.findViewById(R.id.top_bar_right_image).performClick();
        idle();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap result = ThisUtils.pictureBitmap;
        assertNotEquals(GREY, result.getPixel(100, 100));
        assertEquals(GREY, result.getPixel(2, 2));
        // Over 1000 of the 40,000 pixels changed, in any colour, with the picture's centre covered
        // and its corner untouched.
        assertTrue(changedPixels(input, result, 0) > 1000);
    }

    @Test
    public void graffitiStrokeTakesThePenColour() {
        PsGraffitiActivity activity = start(PsGraffitiActivity.class);
        View graffiti = activity.findViewById(R.id.graffiti);
        float y = graffiti.getHeight() / 2f;
        // One horizontal stroke at mid height, from a quarter to three quarters of the view's
        // width.
        touch(graffiti, MotionEvent.ACTION_DOWN, graffiti.getWidth() / 4f, y);
        touch(graffiti, MotionEvent.ACTION_MOVE, graffiti.getWidth() * 3 / 4f, y);
        touch(graffiti, MotionEvent.ACTION_UP, graffiti.getWidth() * 3 / 4f, y);
        activity.findViewById(R.id.top_bar_right_image).performClick();
        idle();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        int pen = ((ColorPickerView) activity.findViewById(R.id.color_picker)).getColor();
        Bitmap result = ThisUtils.pictureBitmap;
        // The pen colour is read from the picker after the stroke, so the check holds whatever
        // default colour the picker starts with.
        assertEquals(pen, result.getPixel(100, 100));
        assertEquals(pen, result.getPixel(70, 100));
        // Points away from the stroke's line keep the grey of the input.
        assertEquals(GREY, result.getPixel(100, 20));
        assertEquals(GREY, result.getPixel(20, 100));
    }
}
