/*
 * Robolectric tests drive the frame, mask and space editors from start to finish. Each test writes
 * a 60x40 blue PNG to the cache dir, starts the editor with that path under the "Picture" extra,
 * and waits for the image view to get a drawable. tool() taps one entry of the editor's tool list
 * and starts the sub-screen that tap asked for, rebuilt from a parcelled copy of its intent. It
 * then lets the test act on the sub-screen, confirms with the top-bar button and feeds the result
 * back to the editor. save() taps the editor's own confirm button and reads the bitmap left in
 * ThisUtils.saveBitmap. Every controller started goes into one list so the @After method can
 * destroy them all.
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
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.camera.xiangji.rcone.R;
import com.camera.xiangji.rcone.util.ThisUtils;
import com.camera.xiangji.rcone.view.ColorPickerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** Frame, mask and square-space editors: a 60x40 blue picture, one sub-tool each, then the saved bitmap. */
@RunWith(RobolectricTestRunner.class)
public class FrameMaskSpaceTest {
    /**
     * The fill colour of the test picture; assertions look for it in the saved bitmap to find the
     * picture inside borders, frames or masks.
     */
    private static final int BLUE = Color.rgb(30, 60, 200);
    /**
     * Holds editors and sub-screens alike, in start order, so destroy() tears down each one after
     * the test.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void destroy() {
        for (ActivityController<?> controller : started) {
            controller.destroy();
        }
    }

    /**
     * Runs every task queued on the main looper, so work posted by a click or a start has run
     * before the next lookup or assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup() takes the activity through create, start and resume and makes it visible; the idle
     * afterwards runs whatever those steps posted.
     */
    private <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        started.add(controller);
        T activity = controller.setup().get();
        idle();
        return activity;
    }

    /** The editor as its show() starts it, once the picture has loaded. */
    private <T extends Activity> T open(Class<T> editor) throws Exception {
        // The 60x40 size gives a 3:2 picture. The frame test's w*2 ≈ h*3 check and the mask test's
        // height * 1.5 both rely on this ratio.
        Bitmap picture = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(BLUE);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        T activity = start(editor, new Intent().putExtra("Picture", file.getPath()));
        ImageView image = activity.findViewById(R.id.image_update);
        // Polls up to 100 times at 50 ms, about 5 s, idling between sleeps so a load that finishes
        // off the main thread can post its drawable. If it never arrives the loop just ends and
        // later assertions fail.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        idle();
        return activity;
    }

    /** Taps a tool in the editor's list, runs the sub-screen through {@code use} and hands its result back. */
    private void tool(Activity editor, int list, int position, Consumer<Activity> use) {
        RecyclerView tools = editor.findViewById(list);
        // findViewHolderForAdapterPosition returns null for positions that are not laid out, so
        // the list is scrolled to the position and idled first.
        tools.scrollToPosition(position);
        idle();
        tools.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.qib_item).performClick();
        idle();
        // Pops the intent the tap started; if the tool started nothing this is null and the next
        // lines throw.
        Intent intent = shadowOf(editor).getNextStartedActivity();
        // the system hands the sub-screen a parcelled copy of the model, not the editor's own
        Parcel parcel = Parcel.obtain();
        // The copy is read back from the same parcel, so the data position must be reset to 0
        // first, or createFromParcel would start reading at the end.
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Activity sub;
        try {
            // The sub-screen class is resolved from the intent's component name, so any tool's
            // screen can be started without naming it here.
            sub = start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), Intent.CREATOR.createFromParcel(parcel));
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        use.accept(sub);
        sub.findViewById(R.id.top_bar_right_image).performClick();
        idle();
        // Confirming must set result code 1, not Activity.RESULT_OK (-1). The same code is passed
        // to the editor on the next line.
        assertEquals(1, shadowOf(sub).getResultCode());
        shadowOf(editor).receiveResult(intent, 1, shadowOf(sub).getResultIntent());
        idle();
    }

    /**
     * Taps an item of a sub-screen list without scrolling, so only positions already laid out can
     * be picked.
     */
    private static void pick(Activity sub, int list, int position) {
        ((RecyclerView) sub.findViewById(list)).findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /**
     * ThisUtils.saveBitmap is a static field, read right after the save that should have set it.
     * The assertion first checks that saving went on to PsSaveActivity.
     */
    private static Bitmap save(Activity editor) {
        editor.findViewById(R.id.top_bar_right_image).performClick();
        idle();
        assertEquals(PsSaveActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        return ThisUtils.saveBitmap;
    }

    @Test
    public void toolsWaitForAPictureThatNeverLoads() throws Exception {
        // The file holds text, not image data, so the editor's picture never loads.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bad.png");
        Files.write(file.toPath(), "not a picture".getBytes());
        Class<?>[] editors = {FrameActivity.class, MaskActivity.class, SpaceActivity.class};
        int[] lists = {R.id.recycler_frame, R.id.recycler_mask, R.id.recycler_space};
        for (int i = 0; i < editors.length; i++) {
            Activity editor = start(editors[i].asSubclass(Activity.class), new Intent().putExtra("Picture", file.getPath()));
            // A fixed wait replaces polling here, since there is no drawable to wait for.
            Thread.sleep(200);
            idle();
            ((RecyclerView) editor.findViewById(lists[i])).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.qib_item).performClick();
            idle();
            // With no picture loaded, tapping the tool at position 1 must start no sub-screen. The
            // editor's class name labels which of the three failed.
            assertNull(editors[i].getName(), shadowOf(editor).getNextStartedActivity());
        }
    }

    @Test
    public void chosenFrameSurroundsTheSavedPicture() throws Exception {
        FrameActivity activity = open(FrameActivity.class);
        tool(activity, R.id.recycler_frame, 0, frames -> pick(frames, R.id.recycler_frame_photo, 0));
        Bitmap saved = save(activity);
        // The top-left pixel of the frame01 resource is taken as the frame colour that must show
        // along every edge of the result.
        int frame = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.frame01).getPixel(0, 0);
        int w = saved.getWidth(), h = saved.getHeight();
        // Checks the saved picture keeps the 3:2 ratio within 6: for example, w=600 and h=400
        // gives 1200 against 1200.
        assertEquals(w * 2, h * 3, 6);
        // Samples one pixel in from the middle of each edge: left, right, top and bottom.
        for (int[] edge : new int[][]{{1, h / 2}, {w - 2, h / 2}, {w / 2, 1}, {w / 2, h - 2}}) {
            assertEquals(frame, saved.getPixel(edge[0], edge[1]));
        }
        // The centre still shows the picture, so the frame surrounds it rather than covering it.
        assertEquals(BLUE, saved.getPixel(w / 2, h / 2));
    }

    @Test
    public void maskShapeLeavesTheBackgroundOutsideIt() throws Exception {
        MaskActivity activity = open(MaskActivity.class);
        tool(activity, R.id.recycler_mask, 0, shapes -> {
            pick(shapes, R.id.recycler_mask_shape, 0);
            // the preview fits the circle to the picture drawn in the view, as the result has it
            View preview = shapes.findViewById(R.id.image);
            Bitmap drawn = Bitmap.createBitmap(preview.getWidth(), preview.getHeight(), Bitmap.Config.ARGB_8888);
            preview.draw(new Canvas(drawn));
            // This is the width of the 3:2 picture fitted into the view. In a 600x300 view it is
            // min(600, 450) = 450, so the picture starts at (600 - 450) / 2 = 75, and x = 77 is
            // just inside it but outside the circle.
            float pictureWidth = Math.min(preview.getWidth(), preview.getHeight() * 1.5f);
            int y = preview.getHeight() / 2;
            assertEquals(Color.TRANSPARENT, drawn.getPixel((int) (preview.getWidth() - pictureWidth) / 2 + 2, y));
            assertEquals(BLUE, drawn.getPixel(preview.getWidth() / 2, y));
        });
        Bitmap saved = save(activity);
        View image = activity.findViewById(R.id.image_update);
        // the circle fits the picture's height: the picture's corners and side middles are outside it
        assertEquals(Color.WHITE, saved.getPixel(image.getLeft() + 2, image.getTop() + 2));
        assertEquals(Color.WHITE, saved.getPixel(image.getLeft() + 2, image.getTop() + image.getHeight() / 2));
        assertEquals(BLUE, saved.getPixel(image.getLeft() + image.getWidth() / 2, image.getTop() + image.getHeight() / 2));
    }

    @Test
    public void ratioFourToFiveShapesTheSavedPicture() throws Exception {
        SpaceActivity activity = open(SpaceActivity.class);
        // Tool 6 opens the ratio screen, where the rb_ratio3 button is tapped.
        tool(activity, R.id.recycler_space, 6, ratio -> ratio.findViewById(R.id.rb_ratio3).performClick());
        Bitmap saved = save(activity);
        // Width * 5 ≈ height * 4 within 9: for example, 400x500 gives 2000 against 2000. The next
        // line rules out a tiny result.
        assertEquals(saved.getWidth() * 5, saved.getHeight() * 4, 9);
        assertTrue(saved.getWidth() > 100);
    }

    @Test
    public void canvasColourFillsTheBorder() throws Exception {
        SpaceActivity activity = open(SpaceActivity.class);
        // A one-element array lets the lambda hand the picked colour out, since a captured local
        // must be effectively final.
        int[] colour = new int[1];
        tool(activity, R.id.recycler_space, 2, canvas -> {
            ColorPickerView list = canvas.findViewById(R.id.color_list);
            long now = SystemClock.uptimeMillis();
            // A down and up at a third of the bar's width picks a colour there; the bar's
            // getColor() reports it afterwards.
            list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, list.getWidth() / 3f, 5, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, list.getWidth() / 3f, 5, 0));
            colour[0] = list.getColor();
        });
        Bitmap saved = save(activity);
        // The picked colour must differ from white, or the border checks below could pass against
        // a white background.
        assertNotEquals(Color.WHITE, colour[0]);
        // A square result shows that the picture was padded to a square.
        assertEquals(saved.getWidth(), saved.getHeight());
        // The corner and the top middle lie in the added border, so both must carry the picked
        // colour, while the centre keeps the picture's blue.
        assertEquals(colour[0], saved.getPixel(0, 0));
        assertEquals(colour[0], saved.getPixel(saved.getWidth() / 2, 2));
        assertEquals(BLUE, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
    }
}
