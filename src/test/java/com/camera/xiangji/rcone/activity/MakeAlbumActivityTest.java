/*
 * Tests MakeAlbumActivity, which plays three photos as a movie preview and can record them to a
 * file. open() writes a red, a green and a blue PNG, starts the screen through show() from a host
 * activity, attaches a listener that logs playback events, and waits until playback runs. The
 * tests read the centre pixel of the gl_texture view to see which photo is shown and what the
 * filter did. They also check that closing the screen stops playback. Finally, saving must print
 * full record progress and leave one file in the video folder whose first frame is red.
 */
package com.camera.xiangji.rcone.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.camera.xiangji.rcone.App;
import com.camera.xiangji.rcone.R;
import com.camera.xiangji.rcone.entity.MediaModel;
import com.hw.photomovie.timer.IMovieTimer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MakeAlbumActivityTest {
    /**
     * Filled by the listener set in open(), in the order the player reports events; "update" ticks
     * are not kept.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Kept so a test can drive the screen's lifecycle itself, as the closing test does.
     */
    private ActivityController<MakeAlbumActivity> controller;

    /**
     * Opens the album screen with a red, a green and a blue photo, and waits until the movie is prepared and plays;
     * playback events from then on go to {@link #events}.
     */
    private MakeAlbumActivity open() throws IOException, InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        ArrayList<MediaModel> photos = new ArrayList<>();
        for (int color : new int[]{Color.RED, Color.GREEN, Color.BLUE}) {
            // Naming each file by its colour in hex keeps the three files apart, for example
            // ffff0000.png for red.
            File file = new File(app.getCacheDir(), Integer.toHexString(color) + ".png");
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            photos.add(new MediaModel(file.getPath(), file.getName(), "", 0));
        }
        // A plain host activity stands in for the caller: show() starts the screen from it, and
        // that started intent builds the real one.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MakeAlbumActivity.show(host, photos);
        controller = Robolectric.buildActivity(MakeAlbumActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        MakeAlbumActivity activity = controller.get();
        // The listener is set only after setup, so any event before this call is not recorded.
        activity.getMPhotoMoviePlayer().setMovieListener(new IMovieTimer.MovieListener() {
            @Override public void onMovieStarted() { events.add("start"); }
            @Override public void onMoviedPaused() { events.add("pause"); }
            @Override public void onMovieResumed() { events.add("resume"); }
            @Override public void onMovieUpdate(int elapsedTime) { }
            @Override public void onMovieEnd() { events.add("end"); }
        });
        waitFor(() -> activity.getMPhotoMoviePlayer().isPlaying());
        return activity;
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // The loop waits up to about 5 s of real time, idling the looper between checks. On
        // timeout it returns silently, and the caller's assertions then fail.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Draws gl_texture into a bitmap and returns its centre pixel, which shows the photo or filter
     * currently in view.
     */
    private static int previewCentre(MakeAlbumActivity activity) {
        View view = activity.findViewById(R.id.gl_texture);
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void threePhotosPlayInTurnThroughTheFilter() throws Exception {
        MakeAlbumActivity activity = open();
        assertEquals(Color.RED, previewCentre(activity));

        // Moving the looper clock 3000 ms on shows the second photo. A further 3100 ms runs past
        // the end, so the list holds "end" then "start".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(Color.GREEN, previewCentre(activity));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(List.of("end", "start"), events); // looped

        RecyclerView filters = activity.findViewById(R.id.recycler_filter);
        filters.findViewHolderForAdapterPosition(1).itemView.performClick(); // 黑白
        shadowOf(Looper.getMainLooper()).idle();
        int grey = previewCentre(activity);
        // A grey pixel has equal red, green and blue; red above 0 rules out a black frame.
        assertTrue(Color.red(grey) > 0 && Color.red(grey) == Color.green(grey) && Color.green(grey) == Color.blue(grey));
    }

    @Test
    public void closingTheScreenStopsThePreview() throws Exception {
        MakeAlbumActivity activity = open();
        // This runs the usual close sequence of pause, stop and destroy, after which the player
        // must no longer be playing.
        controller.pause().stop().destroy();
        assertFalse(activity.getMPhotoMoviePlayer().isPlaying());
    }

    @Test
    public void saveRecordsTheFramesIntoTheVideoFolder() throws Exception {
        MakeAlbumActivity activity = open();
        ShadowEnvironment.addExternalDir("sdcard"); // for the all-files access check
        // Standard output is captured with autoflush so the "onRecordProgress: 100" line can be
        // found. It is restored in finally, so a failed wait does not leave the console
        // redirected.
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            activity.findViewById(R.id.sure).performClick();
            // Saving ends by finishing the screen, so this waits for that before checking the
            // toast and the file.
            waitFor(activity::isFinishing);
        } finally {
            System.setOut(console);
        }
        assertEquals("保存成功！可在系统相册查看~", ShadowToast.getTextOfLatestToast());
        assertTrue(printed.toString().contains("onRecordProgress: 100"));
        // Exactly one file may be in the video folder after one save.
        File[] videos = new File(App.getContext().getVideoPath()).listFiles();
        assertEquals(1, videos.length);
        byte[] movie = Files.readAllBytes(videos[0].toPath());
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, new byte[]{movie[0], movie[1]}); // a JPEG frame first
        Bitmap first = BitmapFactory.decodeByteArray(movie, 0, movie.length);
        int centre = first.getPixel(first.getWidth() / 2, first.getHeight() / 2);
        // JPEG compression shifts colours, so the red of the first photo is checked with margins
        // rather than exactly.
        assertTrue(Color.red(centre) > 200 && Color.green(centre) < 50 && Color.blue(centre) < 50);
    }
}
