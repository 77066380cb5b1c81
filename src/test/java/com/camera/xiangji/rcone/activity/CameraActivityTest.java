/*
 * Robolectric tests of CameraActivity. Without permissions, the empty view offers the settings
 * page and no preview exists. Granting access and returning from settings adds the preview. With
 * access, a shutter tap hands a JPG path to PsActivity in "Picture" and finishes the activity. The
 * filter and the ratio kept in SharedPreferences "sp_camear" shape the next photo. Every test
 * starts the activity through start; grant must come first wherever a preview is expected.
 */
package com.camera.xiangji.rcone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.camera.xiangji.rcone.R;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    @Before
    public void storage() {
        // a device's external storage, where the photo is saved
        ShadowEnvironment.setExternalStoragePublicDirectory(RuntimeEnvironment.getTempDirectory().create("storage"));
        // Registers the same directory name as an external storage directory too.
        ShadowEnvironment.addExternalDir("storage");
    }

    private CameraActivity start() {
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private void grant() {
        // Grants both permissions the camera flow checks.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Takes a photo; answers the JPG handed to PsActivity. */
    private String takePhoto(CameraActivity activity) {
        // The idle lets the capture and the hand-off to the editor run.
        activity.findViewById(R.id.qib_take_photo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PsActivity.class.getName(), next.getComponent().getClassName());
        // The activity closes once it has handed the photo on.
        assertTrue(activity.isFinishing());
        return next.getStringExtra("Picture");
    }

    private static Bitmap decode(String path, BitmapFactory.Options options) throws IOException {
        // Reads the whole file. Options, when given, receive outMimeType.
        byte[] bytes = Files.readAllBytes(Paths.get(path));
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    private static View withText(View view, String text) {
        // contentEquals compares by characters, so a styled or editable text still matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Depth-first in child order, returning the first match; null when nothing matches.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void withoutPermissionTheEmptyViewAsksForIt() {
        CameraActivity activity = start();
        assertTrue(((QMUIEmptyView) activity.findViewById(R.id.empty_view)).isShowing());
        // No preview view is added without permission.
        assertEquals(0, ((FrameLayout) activity.findViewById(R.id.fl_camera)).getChildCount());
        TextView button = activity.findViewById(R.id.empty_view_button);
        assertEquals("去授权", button.getText().toString());
        button.performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());

        // a shutter tap while there is no camera yet, then access is granted on the settings page
        activity.findViewById(R.id.qib_take_photo).performClick();
        grant();
        // The result is RESULT_CANCELED, yet the preview still appears: the activity acts on the
        // granted permission, not on the result code.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((FrameLayout) activity.findViewById(R.id.fl_camera)).getChildCount());
        // The earlier tap without a camera did not leave the shutter unclickable.
        assertTrue(activity.findViewById(R.id.qib_take_photo).isClickable());
    }

    @Test
    public void photoWithTheKeptFilterIsAJpgForTheEditor() throws IOException {
        grant();
        // Filter row 0 is FILTER_TYPES[1], black and white.
        RuntimeEnvironment.getApplication().getSharedPreferences("sp_camear", Context.MODE_PRIVATE)
                .edit().putInt("camera_filter", 0).commit();
        String path = takePhoto(start());
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap photo = decode(path, options);
        assertEquals("image/jpeg", options.outMimeType);
        // Height to width must be 16:9, so 1080×1920 gives 1.78, within 0.01.
        assertEquals(16f / 9, photo.getHeight() / (float) photo.getWidth(), 0.01f);
        // Samples one pixel at an eighth of the width and half the height. For black and white,
        // red, green and blue must agree within 4.
        int pixel = photo.getPixel(photo.getWidth() / 8, photo.getHeight() / 2);
        assertEquals(Color.red(pixel), Color.green(pixel), 4);
        assertEquals(Color.green(pixel), Color.blue(pixel), 4);
    }

    @Test
    public void ratioOneToOneIsKeptForTheNextStart() throws IOException {
        grant();
        CameraActivity activity = start();
        activity.findViewById(R.id.qib_size).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Finds the "1:1" text in the latest popup. Its clickable row may be a parent, so the test
        // climbs until it finds a view with a click listener.
        View action = withText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "1:1");
        while (!action.hasOnClickListeners()) {
            action = (View) action.getParent();
        }
        action.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // A second start reads the stored ratio, so the container gets "1:1" and the photo comes
        // out square.
        CameraActivity again = start();
        View container = again.findViewById(R.id.fl_camera_container);
        assertEquals("1:1", ((ConstraintLayout.LayoutParams) container.getLayoutParams()).dimensionRatio);
        Bitmap photo = decode(takePhoto(again), null);
        assertEquals(photo.getWidth(), photo.getHeight());
    }
}
