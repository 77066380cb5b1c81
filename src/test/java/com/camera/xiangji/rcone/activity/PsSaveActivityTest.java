/*
 * Tests the save screen, which writes ThisUtils.saveBitmap out as a PNG. Before each test, a
 * temporary directory is registered as both the external storage root and its public directory, a
 * 64 by 48 patterned bitmap goes into the save slot, and the activity is built. The save test
 * first denies all-files access and checks that the settings page is requested and that cancelling
 * it stores nothing. It then allows access and waits for a toast, RESULT_OK, one LitePal
 * RecordModel and a 64 by 48 PNG at the recorded path. The share test checks for a chooser
 * wrapping an ACTION_SEND whose stream decodes to the same width.
 */
package com.camera.xiangji.rcone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import com.camera.xiangji.rcone.R;
import com.camera.xiangji.rcone.entity.RecordModel;
import com.camera.xiangji.rcone.util.ThisUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class PsSaveActivityTest {
    private ActivityController<PsSaveActivity> controller;
    private PsSaveActivity activity;

    @Before
    public void start() {
        // a device's storage: the public Pictures folder inside the external storage
        Path storage = RuntimeEnvironment.getTempDirectory().create("storage");
        // The root and the public folders both resolve to the same temporary directory, so the
        // saved file lands where the test can read it back.
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        ShadowEnvironment.addExternalDir("storage");
        // 64 by 48 keeps width and height distinct, so the size checks below would catch a swapped
        // or scaled result.
        ThisUtils.saveBitmap = PsToolsTest.picture(64, 48);
        controller = Robolectric.buildActivity(PsSaveActivity.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void destroy() {
        controller.destroy();
    }

    /**
     * Sets the app-op mode for MANAGE_EXTERNAL_STORAGE for this app's uid and package. This lets a
     * test switch between denied and allowed without going through any settings screen.
     */
    private void setAllFilesAccess(int mode) {
        shadowOf(activity.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), activity.getPackageName(), mode);
    }

    /** Runs the main looper until the worker thread's save has come back. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Gives at most 500 rounds of 10 ms, about five seconds, then returns without error. A
        // save that never finishes shows up as a failed assertion afterwards, not as an exception
        // here.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void saveAsksForAllFilesAccessThenWritesThePngAndARecord() throws Exception {
        // MODE_ERRORED makes the access check fail, so the click has to route through the settings
        // page.
        setAllFilesAccess(AppOpsManager.MODE_ERRORED);
        activity.findViewById(R.id.qtv_save).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.intent.getAction());
        // back from the settings page without the access: nothing is saved
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        // An empty RecordModel table shows the cancelled path stopped before writing anything.
        assertTrue(LitePal.where().find(RecordModel.class).isEmpty());

        setAllFilesAccess(AppOpsManager.MODE_ALLOWED);
        activity.findViewById(R.id.qtv_save).performClick();
        // Finishing signals that the background save has delivered its result back to the main
        // thread.
        waitFor(activity::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<RecordModel> records = LitePal.where().find(RecordModel.class);
        assertEquals(1, records.size());
        // The record's img field holds the path of the written file, which is read back directly
        // below.
        assertTrue(records.get(0).getImg().endsWith(".png"));
        byte[] png = Files.readAllBytes(Paths.get(records.get(0).getImg()));
        Bitmap saved = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(64, saved.getWidth());
        assertEquals(48, saved.getHeight());
    }

    @Test
    public void shareSendsTheSavedFile() throws Exception {
        setAllFilesAccess(AppOpsManager.MODE_ALLOWED);
        activity.findViewById(R.id.qtv_share).performClick();
        // Share also completes asynchronously, so the test polls until an activity start has been
        // queued.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Opening the URI through the content resolver shows that the shared stream resolves to
        // the saved image.
        Bitmap shared = BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(uri));
        assertEquals(64, shared.getWidth());
    }
}
