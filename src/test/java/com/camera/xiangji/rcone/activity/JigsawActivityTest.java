/*
 * Robolectric tests for the jigsaw flow. JigsawModelActivity lists layouts, and a layout tap
 * starts the media picker with a maximum picture count. The test answers with PNGs through
 * receiveResult, and the screen started next is brought up as JigsawActivity. Each picture has two
 * coloured halves, so pixels at the quarter points of the puzzle show where each piece landed and
 * whether it was mirrored. One test checks that too few pictures are refused, then selects the
 * left piece, flips it and saves. The other picks a hue and a shade on the background colour bars.
 */
package com.camera.xiangji.rcone.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.camera.xiangji.rcone.R;
import com.camera.xiangji.rcone.entity.MediaModel;
import com.camera.xiangji.rcone.entity.PickerMediaParameter;
import com.camera.xiangji.rcone.util.ThisUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

@RunWith(RobolectricTestRunner.class)
public class JigsawActivityTest {
    /**
     * Every controller started by start(), so destroy() can tear each one down after the test.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void destroy() {
        for (ActivityController<?> controller : started) {
            controller.destroy();
        }
    }

    private <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        started.add(controller);
        // setup() takes the screen through create, start and resume; the idle then runs tasks it
        // posted.
        T activity = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** A 100x200 picture, its left half in one colour and its right half in another, as the picker gives it. */
    private static MediaModel picture(String name, int left, int right) throws Exception {
        // The picture is 100x200. drawRect over x 50..100 paints the right half, leaving the left
        // half in the erase colour.
        Bitmap bitmap = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(left);
        Paint paint = new Paint();
        paint.setColor(right);
        new Canvas(bitmap).drawRect(50, 0, 100, 200, paint);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Only the path and name matter to these tests; the other two fields are left empty and
        // zero.
        return new MediaModel(file.getPath(), name, "", 0);
    }

    private static Intent picked(MediaModel... pictures) {
        ArrayList<MediaModel> data = new ArrayList<>(List.of(pictures));
        // The picker hands its choice back as a parcelable list under RESULT_DATA, which is what
        // this intent mimics.
        return new Intent().putParcelableArrayListExtra(PickerMediaActivity.RESULT_DATA, data);
    }

    /** Taps the layout, then gives the picker's answer: the jigsaw screen it opens. */
    private JigsawActivity pick(JigsawModelActivity models, int layout, MediaModel... pictures) {
        RecyclerView layouts = models.findViewById(R.id.recycler_jigsaw);
        layouts.findViewHolderForAdapterPosition(layout).itemView.performClick();
        // The first started intent is the picker, answered at once. The second, started in
        // response, is the jigsaw screen's intent.
        shadowOf(models).receiveResult(shadowOf(models).getNextStartedActivity(), Activity.RESULT_OK, picked(pictures));
        return start(JigsawActivity.class, shadowOf(models).getNextStartedActivity());
    }

    /**
     * Draws the view into a bitmap of its own size, so its pixels can be read as they appear on
     * screen.
     */
    private static Bitmap render(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Sends a down and an up at one point with the same time, which the views take as a tap there.
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void twoPiecesFlipAndSaveTheRenderedPuzzle() throws Exception {
        MediaModel redBlue = picture("a.png", Color.RED, Color.BLUE), greenYellow = picture("b.png", Color.GREEN, Color.YELLOW);
        JigsawModelActivity models = start(JigsawModelActivity.class, null);
        RecyclerView layouts = models.findViewById(R.id.recycler_jigsaw);
        // the second layout: two pieces side by side
        layouts.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent pick = shadowOf(models).getNextStartedActivity();
        // The two-piece layout asks the picker for at most 2 pictures.
        assertEquals(2, ((PickerMediaParameter) pick.getSerializableExtra(PickerMediaActivity.PARAMETER)).getMax());
        shadowOf(models).receiveResult(pick, Activity.RESULT_OK, picked(redBlue));
        // Answering with one picture for two slots produces this toast, and no jigsaw screen is
        // started.
        assertEquals("请选择2张图片", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(models).getNextStartedActivity());

        JigsawActivity jigsaw = pick(models, 1, redBlue, greenYellow);
        View puzzle = jigsaw.findViewById(R.id.puzzle_view);
        int w = puzzle.getWidth(), h = puzzle.getHeight();
        // Glide loads the two pictures off the main thread; till then the background (cyan) shows
        long end = System.currentTimeMillis() + 30000;
        while (render(puzzle).getPixel(w / 8, h / 2) == Color.CYAN && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the pictures take the areas in the order they finish loading
        Bitmap before = render(puzzle);
        // These are the centres of the four quarters. xs[0] and xs[1] fall in the two halves of
        // the left piece, and xs[2] and xs[3] in the right one. Set equality is used because which
        // picture lands left depends on load order.
        int[] xs = {w / 8, w * 3 / 8, w * 5 / 8, w * 7 / 8};
        assertEquals(Set.of(Color.RED, Color.BLUE, Color.GREEN, Color.YELLOW),
                IntStream.of(xs).map(x -> before.getPixel(x, h / 2)).boxed().collect(Collectors.toSet()));

        // Pressing this tool before any piece is selected only shows a toast.
        jigsaw.findViewById(R.id.qtv_puzzle2).performClick();
        assertEquals("请先选中要旋转的图片", ShadowToast.getTextOfLatestToast());

        // Tapping the left quarter selects the left piece; qtv_puzzle3 then acts on it, and the
        // assertions below show it mirrored.
        tap(puzzle, w / 4f, h / 2f);
        jigsaw.findViewById(R.id.qtv_puzzle3).performClick();
        // Supplies external storage and grants the all-files access app op before saving, so the
        // save does not stop at the storage checks.
        ShadowEnvironment.addExternalDir("storage");
        shadowOf(jigsaw.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), jigsaw.getPackageName(), AppOpsManager.MODE_ALLOWED);
        jigsaw.findViewById(R.id.top_bar_right_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(PsSaveActivity.class.getName(), shadowOf(jigsaw).getNextStartedActivity().getComponent().getClassName());
        Bitmap saved = ThisUtils.saveBitmap;
        // The saved bitmap matches the puzzle view's size, so pixel positions from before can be
        // compared directly.
        assertEquals(w, saved.getWidth());
        assertEquals(h, saved.getHeight());
        // the selected left piece is mirrored, the right one is not
        assertEquals(before.getPixel(xs[1], h / 2), saved.getPixel(xs[0], h / 2));
        assertEquals(before.getPixel(xs[0], h / 2), saved.getPixel(xs[1], h / 2));
        assertEquals(before.getPixel(xs[2], h / 2), saved.getPixel(xs[2], h / 2));
        assertEquals(before.getPixel(xs[3], h / 2), saved.getPixel(xs[3], h / 2));
    }

    @Test
    public void backgroundTakesTheShadeOfThePickedHue() throws Exception {
        // Layout 0 with one all-red picture; only the background matters here.
        JigsawActivity jigsaw = pick(start(JigsawModelActivity.class, null), 0, picture("c.png", Color.RED, Color.RED));
        View puzzle = jigsaw.findViewById(R.id.puzzle_view);
        // This button shows the colour bars used below; the idle lets that appear before they are
        // tapped.
        jigsaw.findViewById(R.id.qtv_puzzle7).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the hue bar's left end is red; the shade bar keeps its thumb in the middle, on the picked hue
        tap(jigsaw.findViewById(R.id.color_picker), 0, 10);
        // The background must be a plain ColorDrawable, or this cast fails.
        assertEquals(Color.RED, ((ColorDrawable) puzzle.getBackground()).getColor());
        // the shade bar runs from black through the hue to white
        tap(jigsaw.findViewById(R.id.color_list), 0, 10);
        // The far left of the shade bar gives pure black.
        assertEquals(Color.BLACK, ((ColorDrawable) puzzle.getBackground()).getColor());
    }
}
