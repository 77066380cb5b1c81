/*
 * Runs the drawing board end to end. The test points external storage at a temp folder and grants
 * write permission. It then starts DrawActivity with size 95, picks a palette colour, draws a
 * horizontal stroke through the middle of the board and presses save. The saved PNG is read back
 * from the app's image folder and checked for its size, a red centre and a white top edge.
 */
package draw.box.tool.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.camera.xiangji.rcone.App;
import com.drawing.board.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

@RunWith(RobolectricTestRunner.class)
public class DrawActivityTest {

    @Test
    public void aRedStrokeIsSavedAsAPng() throws Exception {
        // Both external storage roots point at one new temp folder, so the file the save writes
        // lands in a folder that starts empty. That is what lets the check below expect exactly
        // one file.
        Path storage = RuntimeEnvironment.getTempDirectory().create("storage");
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        ShadowEnvironment.addExternalDir("storage");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), DrawActivity.class).putExtra("size", 95);
        ActivityController<DrawActivity> controller = Robolectric.buildActivity(DrawActivity.class, start).setup();
        DrawActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(95, ((SeekBar) activity.findViewById(R.id.sb_draw)).getProgress());

        ((RecyclerView) activity.findViewById(R.id.recycler_color)).findViewHolderForAdapterPosition(2).itemView.performClick();
        // The doodle is the first child of the board's frame. The stroke runs 40 view pixels, from
        // 20 left of the view's centre to 20 right of it, so it crosses the centre of the fitted
        // board.
        View doodle = ((ViewGroup) activity.findViewById(R.id.fl_draw)).getChildAt(0);
        float x = doodle.getWidth() / 2f, y = doodle.getHeight() / 2f;
        // Down, move and up at 0, 10 and 20 ms make one stroke, and the up lands on the move's
        // point, so it adds no further segment.
        doodle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x - 20, y, 0));
        doodle.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x + 20, y, 0));
        doodle.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x + 20, y, 0));

        activity.findViewById(R.id.top_bar_right_image).performClick();
        // The loop waits for the save to finish the activity. It sleeps 20 ms and idles the main
        // looper up to 100 times, about 2 seconds at most, so work finishing off the main thread
        // can post back and close the screen.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("绘图已保存", ShadowToast.getTextOfLatestToast());
        File[] saved = new File(App.getContext().getImgPath()).listFiles();
        assertEquals(1, saved.length);
        byte[] bytes = Files.readAllBytes(saved[0].toPath());
        Bitmap png = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(720, png.getWidth()); // the default board's size
        assertEquals(960, png.getHeight());
        // Red at the centre means the palette item at position 2 set the brush colour. Row 1 is
        // far from the stroke and keeps the white board.
        assertEquals(Color.RED, png.getPixel(png.getWidth() / 2, png.getHeight() / 2));
        assertEquals(Color.WHITE, png.getPixel(png.getWidth() / 2, 1));
        controller.destroy();
    }
}
