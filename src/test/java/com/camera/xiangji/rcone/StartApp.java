/*
 * Drives the app the way a user does, one screen at a time. open builds any activity named by an
 * intent's component and drains the main looper; snap renders a window's decor view to a PNG. Each
 * step feeds the next activity's intent into open, so the screens must follow in that order. The
 * config server lives for the whole run and is stopped in finally.
 */
package com.camera.xiangji.rcone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.camera.xiangji.rcone.activity.LauncherActivityTest;
import com.qmuiteam.qmui.widget.tab.QMUITabView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import configserver.ConfigServer;

/**
 * The start command (not a test; run it with {@code mvn -B -q test -Dtest=StartApp}): starts the config server
 * from stubs/ on 127.0.0.1, then the launcher activity from the manifest, accepts the privacy dialog, goes
 * through LauncherActivity to MainActivity, taps each tab and writes a PNG of each screen into target/.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The port argument is 0; the actual address is read back from getBaseUrl.
        ConfigServer server = new ConfigServer(new File("stubs/configserver/config.json"), 0);
        // Set before any activity is built, so the app's requests go to this server.
        App.baseUrl = server.getBaseUrl();
        System.out.println("Config server: " + App.baseUrl);
        try {
            // The manifest's launcher entry, as a device would start it.
            Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity start = open(intent);
            // This is null when no dialog was shown; then the next screen is taken directly from
            // the start activity.
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                snap(dialog.getWindow().getDecorView(), "1-privacy-dialog");
                // Accepting runs the dialog's handler, and the idle lets it start the next screen.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The activity the start screen launched. If it launched none, the null intent makes
            // open throw.
            Activity launcher = open(shadowOf(start).getNextStartedActivity());
            snap(launcher.getWindow().getDecorView(), "2-launcher");
            Activity main = open(LauncherActivityTest.awaitNext(launcher));
            List<QMUITabView> tabs = MainActivityTest.tabViews(main.findViewById(R.id.tabs));
            // Files are numbered from 1 in tab order, for example 3-main-tab1 to 3-main-tab4 for
            // four tabs.
            for (int i = 0; i < tabs.size(); i++) {
                MainActivityTest.tap(tabs.get(i));
                snap(main.getWindow().getDecorView(), "3-main-tab" + (i + 1));
            }
        } finally {
            // Stops the server even when a step throws.
            server.stop();
        }
    }

    /**
     * The intent must be explicit, since its component names the class. asSubclass throws when
     * that class is not an Activity. setup drives the activity to resumed, and the idle then
     * drains posted work.
     */
    private static Activity open(Intent intent) throws ClassNotFoundException {
        System.out.println("Screen: " + intent.getComponent().getClassName());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void snap(View view, String name) throws Exception {
        // The bitmap takes the laid-out size. A zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The target directory must already exist. A file with the same name is overwritten.
        File file = new File("target", name + ".png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote " + file);
    }
}
