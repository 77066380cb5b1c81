/*
 * Loads pictures or audio from the MediaStore, newest first, into MediaModel lists. Both public
 * loaders go through load, which queries on a new thread and posts the finished list to the
 * activity's UI thread. The int flag chooses both the projection and the flag stored in each
 * model.
 */
package com.camera.xiangji.rcone.util;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import com.camera.xiangji.rcone.entity.MediaModel;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Device pictures and audio from the MediaStore, queried on a worker thread; callbacks run on the
 * main thread.
 */
public class MediaUtils {

    public static void loadPictures(Activity activity, LoadMediaCallback callback) {
        load(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 0, callback);
    }

    public static void loadAudios(Activity activity, LoadMediaCallback callback) {
        load(activity, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 1, callback);
    }

    private static void load(Activity activity, Uri uri, int flag, LoadMediaCallback callback) {
        new Thread(() -> {
            ArrayList<MediaModel> list = new ArrayList<>();
            // Reads below go by column index: 0 is DATA, 1 is DISPLAY_NAME, and for audio only, 2
            // is DURATION.
            String[] projection = flag == 0
                    ? new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME}
                    : new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.Audio.Media.DURATION};
            try (Cursor cursor = activity.getContentResolver().query(uri, projection, null, null,
                    MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
                // A null cursor yields an empty list; try-with-resources skips closing a null
                // resource, and the callback still runs.
                while (cursor != null && cursor.moveToNext()) {
                    // Pictures get an empty duration string.
                    String duration = flag == 0 ? "" : formatDuration(cursor.getLong(2));
                    list.add(new MediaModel(cursor.getString(0), cursor.getString(1), duration, flag));
                }
            }
            // The list, possibly empty, reaches the callback on the UI thread.
            activity.runOnUiThread(() -> callback.callback(list));
        }).start();
    }

    private static String formatDuration(long millis) {
        // Whole seconds, truncated: 125999 ms gives 125 s and "02:05"; minutes never wrap into
        // hours, so 3725 s shows as "62:05".
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Adds a new file to the MediaStore so it shows in the gallery.
     */
    public static void refreshSystemMedia(Context context, String path) {
        // The application context keeps the scan from holding on to an activity.
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }

    /**
     * Receives the loaded list on the UI thread.
     */
    public interface LoadMediaCallback {
        void callback(ArrayList<MediaModel> list);
    }
}
