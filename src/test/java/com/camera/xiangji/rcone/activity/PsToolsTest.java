/*
 * Exercises several picture-editing screens in the same pattern. A bitmap goes into
 * ThisUtils.pictureBitmap, start builds the screen (optionally with a "Picture" file path extra),
 * the test drives the controls, and the top-bar button applies. Without the extra, applying must
 * return RESULT_OK and leave the edited bitmap in pictureBitmap. With it, the screen loads the
 * file itself, and applying starts PsSaveActivity with the result in ThisUtils.saveBitmap. Further
 * cases cover undecodable files and screens started with no picture, and every controller is kept
 * in started so the After method can destroy it.
 */
package com.camera.xiangji.rcone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.camera.xiangji.rcone.R;
import com.camera.xiangji.rcone.ad.AdConfig;
import com.camera.xiangji.rcone.util.ThisUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PsToolsTest {

    /**
     * Red is x squared, green y squared and blue x times y, each mod 256, so neighbouring pixels
     * differ and a rotation or crop can be traced. For example, (3, 2) is rgb(9, 4, 6).
     * PsSaveActivityTest reuses this method.
     */
    static Bitmap picture(int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                bitmap.setPixel(x, y, Color.rgb(x * x % 256, y * y % 256, x * y % 256));
            }
        }
        return bitmap;
    }

    /**
     * Filled by start and emptied only when JUnit builds a fresh test instance, so each test
     * destroys just its own screens.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    /** Destroyed screens leave EventBus, so the next test's ad-close event reaches its own screen. */
    @After
    public void destroy() {
        for (ActivityController<?> controller : started) {
            controller.destroy();
        }
    }

    private <T extends Activity> T start(Class<T> tool, Bitmap bitmap, Intent intent) {
        ThisUtils.pictureBitmap = bitmap;
        // The controller is recorded before setup, so a screen that finishes during setup is still
        // destroyed after the test.
        ActivityController<T> controller = Robolectric.buildActivity(tool, intent);
        started.add(controller);
        T activity = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private <T extends Activity> T start(Class<T> tool, Bitmap bitmap) {
        return start(tool, bitmap, null);
    }

    /** 应用: the ad stand-in answers "no ad", then the tool hands its result back. */
    private static void apply(Activity activity) {
        activity.findViewById(R.id.top_bar_right_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Every default-mode test relies on these two checks before it reads the edited bitmap
        // from pictureBitmap.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    /**
     * Sends one event at view-relative coordinates, with down time and event time both set to now
     * and no meta state. Callers pair ACTION_DOWN with ACTION_UP at the same point to make a tap.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void rotateSwapsWidthAndHeight() {
        Bitmap original = picture(30, 20);
        PsRotateActivity activity = start(PsRotateActivity.class, original);
        activity.findViewById(R.id.qib_rotate).performClick();
        apply(activity);
        // Rotating 30 by 20 gives 20 by 30.
        assertEquals(20, ThisUtils.pictureBitmap.getWidth());
        assertEquals(30, ThisUtils.pictureBitmap.getHeight());
        // -90 degrees: the top right corner goes to the top left
        assertEquals(original.getPixel(29, 0), ThisUtils.pictureBitmap.getPixel(0, 0));
    }

    @Test
    public void cropOneToOneGivesTheCentreSquare() {
        Bitmap original = picture(90, 60);
        PsCropActivity activity = start(PsCropActivity.class, original);
        activity.findViewById(R.id.rb_crop2).performClick();
        apply(activity);
        assertEquals(60, ThisUtils.pictureBitmap.getWidth());
        assertEquals(60, ThisUtils.pictureBitmap.getHeight());
        // For 90 by 60, the centre square is 60 wide and starts at x = (90 - 60) / 2 = 15, so the
        // result's (0, 0) equals the original's (15, 0).
        assertEquals(original.getPixel(15, 0), ThisUtils.pictureBitmap.getPixel(0, 0));
    }

    @Test
    public void blurKeepsTheSizeAndChangesThePixels() {
        Bitmap original = picture(80, 60);
        PsBlurActivity activity = start(PsBlurActivity.class, original);
        View seekBar = activity.findViewById(R.id.sb_size);
        // A tap at the seek bar's middle moves its progress to about half, giving a nonzero blur
        // amount.
        touch(seekBar, MotionEvent.ACTION_DOWN, seekBar.getWidth() / 2f, seekBar.getHeight() / 2f);
        touch(seekBar, MotionEvent.ACTION_UP, seekBar.getWidth() / 2f, seekBar.getHeight() / 2f);
        apply(activity);
        Bitmap blurred = ThisUtils.pictureBitmap;
        assertEquals(80, blurred.getWidth());
        assertEquals(60, blurred.getHeight());
        int changed = 0;
        for (int x = 0; x < 80; x++) {
            for (int y = 0; y < 60; y++) {
                changed += blurred.getPixel(x, y) != original.getPixel(x, y) ? 1 : 0;
            }
        }
        // More than 90 percent of the pixels must change: 80 * 60 * 9 / 10 = 4320 of the 4800.
        assertTrue(changed > 80 * 60 * 9 / 10);
    }

    @Test
    public void mosaicStrokeFillsTheTouchedBlockWithOneColour() {
        Bitmap original = picture(200, 200);
        PsMosaicActivity activity = start(PsMosaicActivity.class, original);
        View mosaic = activity.findViewById(R.id.mosaic);
        // The brush size shown in tv_size is read as the block edge in view pixels.
        float size = Float.parseFloat(((TextView) activity.findViewById(R.id.tv_size)).getText().toString());
        // the middle of the second block of the second row
        touch(mosaic, MotionEvent.ACTION_DOWN, size * 1.5f, size * 1.5f);
        touch(mosaic, MotionEvent.ACTION_UP, size * 1.5f, size * 1.5f);
        apply(activity);
        Bitmap result = ThisUtils.pictureBitmap;
        // Converts view pixels to bitmap pixels, on the assumption that the view shows the full
        // 200-pixel width.
        float scale = 200f / mosaic.getWidth();
        // Gives the bitmap range of the second block, with a one-pixel margin on each side. For
        // example, with size 20 and scale 1, from is 21 and to is 39, so x and y run from 21 to
        // 38.
        int from = (int) Math.ceil(size * scale) + 1, to = (int) (2 * size * scale) - 1;
        // Confirms the original block is not uniform, so a uniform result proves the stroke
        // changed it.
        assertNotEquals(original.getPixel(from, from), original.getPixel(to, to));
        for (int x = from; x < to; x++) {
            for (int y = from; y < to; y++) {
                assertEquals(result.getPixel(from, from), result.getPixel(x, y));
            }
        }
        // A point well away from the stroke must keep its original colour.
        assertEquals(original.getPixel(150, 150), result.getPixel(150, 150));
    }

    @Test
    public void pictureModeGoesOnToSave() throws Exception {
        // The picture is written to a real PNG in the cache directory, so the screen goes through
        // its own file loading.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "in.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture(30, 20).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PsRotateActivity activity = start(PsRotateActivity.class, null, new Intent().putExtra("Picture", file.getPath()));
        // The file is loaded asynchronously, so the loop waits until the decoded picture appears
        // in pictureBitmap.
        for (int i = 0; i < 500 && ThisUtils.pictureBitmap == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        activity.findViewById(R.id.qib_rotate).performClick();
        activity.findViewById(R.id.top_bar_right_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // In picture mode, applying hands off to the save screen instead of returning a result,
        // with the rotated 20 by 30 bitmap in saveBitmap.
        assertEquals(PsSaveActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(20, ThisUtils.saveBitmap.getWidth());
        assertEquals(30, ThisUtils.saveBitmap.getHeight());
    }

    @Test
    public void cropOfAnUndecodableFileHandsOnNoPicture() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bad.png");
        // These are plain text bytes, which no image decoder accepts.
        Files.write(file.toPath(), "not a picture".getBytes());
        PsCropActivity activity = start(PsCropActivity.class, null, new Intent().putExtra("Picture", file.getPath()));
        // Waits for the error toast the screen shows once decoding has failed.
        for (int i = 0; i < 500 && !"图片错误".equals(ShadowToast.getTextOfLatestToast()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        activity.findViewById(R.id.top_bar_right_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PsSaveActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Crop still opens the save screen, but with nothing in saveBitmap.
        assertNull(ThisUtils.saveBitmap);
    }

    @Test
    public void pictureModeOfAnUndecodableFileAppliesNothing() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bad.png");
        Files.write(file.toPath(), "not a picture".getBytes());
        AdConfig.adDisable = true; // the ad's close callback runs at once, as with ads off
        try {
            for (Class<? extends Activity> tool : new Class[]{PsRotateActivity.class, PsMosaicActivity.class,
                    PsTxtActivity.class, PsStickerActivity.class, PsGraffitiActivity.class, PsFilterActivity.class}) {
                // The toast is reset for each tool, so the wait below sees only that tool's error.
                ShadowToast.reset();
                // an earlier edit's picture is still in the shared slot
                Activity activity = start(tool, picture(10, 10), new Intent().putExtra("Picture", file.getPath()));
                for (int i = 0; i < 500 && !"图片错误".equals(ShadowToast.getTextOfLatestToast()); i++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(10);
                }
                activity.findViewById(R.id.top_bar_right_image).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                // After a failed load these screens start nothing on apply, even though an earlier
                // picture is still in pictureBitmap.
                assertNull(tool.getName(), shadowOf(activity).getNextStartedActivity());
            }
        } finally {
            // Restored in finally because the flag is static and would otherwise switch ads off
            // for the tests that follow.
            AdConfig.adDisable = false;
        }
    }

    @Test
    public void toolsWithoutAPictureCloseAtOnce() {
        // PsSaveActivity reads this slot, so it is cleared to start that screen with no picture as
        // well; start sets pictureBitmap to null for all five.
        ThisUtils.saveBitmap = null;
        for (Class<? extends Activity> tool : new Class[]{PsRotateActivity.class, PsCropActivity.class,
                PsBlurActivity.class, PsMosaicActivity.class, PsSaveActivity.class}) {
            // Each screen must already be finishing once setup and the idle are done.
            assertTrue(tool.getName(), start(tool, null).isFinishing());
        }
    }
}
