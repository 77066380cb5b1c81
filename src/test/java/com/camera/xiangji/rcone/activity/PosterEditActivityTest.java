/*
 * Exercises the poster editor, opened on a template image id passed in the intent, with native
 * graphics so that drawn pixels are real. Setup builds the screen and drains the looper, and
 * teardown destroys it so it is taken off EventBus before the next test. Tests click the toolbar
 * buttons and check the started intents and request codes, then feed results back with
 * receiveResult. They measure what the text and sticker views draw. The two save tests set the
 * storage permission state and check the toast, the dialog, whether the screen finishes, and the
 * PNG written to the image folder.
 */
package com.camera.xiangji.rcone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.camera.xiangji.rcone.App;
import com.camera.xiangji.rcone.R;
import com.camera.xiangji.rcone.entity.MediaModel;
import com.camera.xiangji.rcone.view.TextStickerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PosterEditActivityTest {
    private ActivityController<PosterEditActivity> controller;
    private PosterEditActivity activity;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(PosterEditActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PosterEditActivity.class).putExtra("imgId", R.mipmap.chuangyi0)).setup();
        activity = controller.get();
        // Runs work posted during setup, such as layout, so the views have sizes before draw() is
        // called on them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void destroy() {
        // Flushes pending main-thread work before destroying, so nothing posted by the test runs
        // against a destroyed screen.
        shadowOf(Looper.getMainLooper()).idle();
        controller.destroy(); // unregisters the screen from EventBus
    }

    private static Bitmap draw(View view) {
        // createBitmap throws on a zero width or height, so the view must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Height of the rows holding a drawn pixel. */
    private static int inkHeight(Bitmap bitmap) {
        // Both marks start at -1, meaning no inked row yet. Each row is scanned left to right and
        // the scan stops at its first pixel with non-zero alpha. top keeps the first such row and
        // bottom moves to the last one. Ink in rows 10 to 40 gives 31, and a fully transparent
        // bitmap gives 0.
        int top = -1, bottom = -1;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (Color.alpha(bitmap.getPixel(x, y)) != 0) {
                    top = top < 0 ? y : top;
                    bottom = y;
                    break;
                }
            }
        }
        return top < 0 ? 0 : bottom - top + 1;
    }

    @Test
    public void textFromAddTextLandsInTheTextSticker() {
        activity.findViewById(R.id.edit1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // edit1 opens the template list for a result with request code 101 and the choose flag
        // set.
        ShadowActivity.IntentForResult template = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AllPosterActivity.class.getName(), template.intent.getComponent().getClassName());
        assertEquals(101, template.requestCode);
        assertTrue(template.intent.getBooleanExtra("choose", false));

        activity.findViewById(R.id.edit4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult addText = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AddTextActivity.class.getName(), addText.intent.getComponent().getClassName());
        // edit4 opens text entry with request code 102; a result with that code is what fills the
        // text sticker.
        assertEquals(102, addText.requestCode);
        View text = activity.findViewById(R.id.textStickerView);
        // Before any text arrives, the text sticker draws no visible pixel.
        assertEquals(0, inkHeight(draw(text)));

        // Acts as AddTextActivity returning OK with the text and a size of 60 in the extras.
        shadowOf(activity).receiveResult(addText.intent, Activity.RESULT_OK,
                new Intent().putExtra("text", "Hi").putExtra("size", 60f));
        ((TextStickerView) text).clearDelRect(); // as save does: no frame
        int height = inkHeight(draw(text));
        // Ink taller than half the size but not taller than the size shows the size extra reached
        // the drawn text.
        assertTrue("text drawn at 60 px: " + height, height > 30 && height <= 60);
    }

    @Test
    public void aStickerFromTheListIsAdded() {
        activity.findViewById(R.id.edit2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View list = activity.findViewById(R.id.sticker_listview);
        // edit2 shows the sticker list.
        assertEquals(View.VISIBLE, list.getVisibility());
        View sticker = activity.findViewById(R.id.sticker);
        // With no sticker chosen yet, the centre of the sticker view is fully transparent.
        assertEquals(0, Color.alpha(draw(sticker).getPixel(sticker.getWidth() / 2, sticker.getHeight() / 2)));

        View second = ((ViewGroup) list).getChildAt(1);
        // The tap lands at the horizontal centre of the second child and the vertical centre of
        // the list, with a down and an up 50 ms apart.
        float x = (second.getLeft() + second.getRight()) / 2f, y = list.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(View.GONE, list.getVisibility());
        Bitmap art = BitmapFactory.decodeResource(activity.getResources(), R.drawable.poster_sticker2);
        // The centre of the sticker view must match the centre of poster_sticker2, so tapping the
        // second item adds that picture and hides the list.
        assertEquals(art.getPixel(art.getWidth() / 2, art.getHeight() / 2),
                draw(sticker).getPixel(sticker.getWidth() / 2, sticker.getHeight() / 2));
    }

    @Test
    public void aPickedPictureIsAddedAsAStickerInTheMiddle() throws IOException {
        // A 30 by 30 red PNG in the cache directory is returned by path inside a MediaModel, as
        // the picker would return it.
        Bitmap red = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        File file = new File(activity.getCacheDir(), "red.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        View sticker = activity.findViewById(R.id.sticker);
        // Both rounds send the same extras, so only the result code decides. CANCELED must leave
        // the centre transparent, and OK must put red there.
        for (int result : new int[]{Activity.RESULT_CANCELED, Activity.RESULT_OK}) {
            activity.findViewById(R.id.edit3).performClick();
            Intent pick = shadowOf(activity).getNextStartedActivity();
            assertEquals(PickerMediaActivity.class.getName(), pick.getComponent().getClassName());
            shadowOf(activity).receiveResult(pick, result, new Intent().putParcelableArrayListExtra(PickerMediaActivity.RESULT_DATA,
                    new ArrayList<>(List.of(new MediaModel(file.getPath(), "red.png", "", 0)))));
            shadowOf(Looper.getMainLooper()).idle();
            int centre = draw(sticker).getPixel(sticker.getWidth() / 2, sticker.getHeight() / 2);
            assertEquals(result == Activity.RESULT_OK ? Color.RED : Color.TRANSPARENT, centre);
        }
    }

    @Test
    public void refusedStorageLeavesTheEditorUsable() {
        // Adds an external storage directory, then sets the all-files storage app op to IGNORED,
        // so the save path finds the permission refused.
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(activity.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_IGNORED);
        // The top bar's right icon starts the save, which first checks storage permission.
        activity.findViewById(R.id.qmui_dialog_edit_right_icon).performClick();
        // Advancing the clock by one second lets delayed tasks run, such as the start of the
        // settings screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent settings = shadowOf(activity).getNextStartedActivity();
        // The settings screen comes back cancelled with no data, so the permission is still
        // missing. The editor must toast 未获得所需权限, close its loading dialog and stay open.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未获得所需权限", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void saveWritesAPngOfTheContentView() throws IOException {
        ShadowEnvironment.addExternalDir("sdcard");
        // With the permission granted, saving goes ahead without the settings screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.qmui_dialog_edit_right_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first idle runs work posted at once, and the one-second advance runs delayed work
        // before the success toast 保存成功 and the finish are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        // Only .png files in the app's image folder are counted; exactly one must exist, and its
        // size must equal the content view's size.
        File[] saved = new File(App.getContext().getImgPath()).listFiles((dir, name) -> name.endsWith(".png"));
        assertEquals(1, saved.length);
        byte[] png = Files.readAllBytes(saved[0].toPath());
        Bitmap bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
        View content = activity.findViewById(R.id.contentView);
        assertEquals(content.getWidth(), bitmap.getWidth());
        assertEquals(content.getHeight(), bitmap.getHeight());
    }
}
