// Stand-in for PhotoMovie's com.hw.photomovie.record.GLMovieRecorder (app-local library, encodes with OpenGL and
// MediaCodec): renders each frame of the movie on a worker thread and writes the frames, at the frame rate, as a
// Motion-JPEG stream (one JPEG after another) to the output file. The music is not muxed in; a music file that
// cannot be read is reported as the audio exception. Callbacks run on the main thread.
package com.hw.photomovie.record;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;

import com.hw.photomovie.PhotoMovie;
import com.hw.photomovie.render.GLSurfaceMovieRenderer;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class GLMovieRecorder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private GLSurfaceMovieRenderer renderer;
    private int width;
    private int height;
    private int frameRate;
    private String outputPath;
    private String music;
    private Exception audioRecordException;

    public GLMovieRecorder(Context context) {
    }

    public void configOutput(int width, int height, int bitRate, int frameRate, int iFrameInterval, String outputPath) {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.outputPath = outputPath;
    }

    public void setMusic(String music) {
        this.music = music;
    }

    public void setDataSource(GLSurfaceMovieRenderer renderer) {
        this.renderer = renderer;
    }

    public Exception getAudioRecordException() {
        return audioRecordException;
    }

    public void startRecord(OnRecordListener listener) {
        new Thread(() -> {
            boolean success;
            try {
                success = record(listener);
            } catch (IOException | RuntimeException e) {
                success = false;
            }
            boolean result = success;
            handler.post(() -> listener.onRecordFinish(result));
        }).start();
    }

    private boolean record(OnRecordListener listener) throws IOException {
        if (music != null && !new File(music).canRead()) {
            audioRecordException = new FileNotFoundException(music);
        }
        PhotoMovie<?> movie = renderer.getPhotoMovie();
        for (int i = 0; i < movie.getPhotoSource().size(); i++) {
            movie.getPhotoSource().get(i).prepare();
        }
        int duration = movie.getDuration();
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(outputPath))) {
            for (int i = 0, time = 0; time < duration; time = ++i * 1000 / frameRate) {
                renderer.drawFrame(canvas, width, height, time);
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                int recorded = Math.min((i + 1) * 1000 / frameRate, duration);
                handler.post(() -> listener.onRecordProgress(recorded, duration));
            }
        }
        return duration > 0;
    }

    public interface OnRecordListener {
        void onRecordFinish(boolean success);

        void onRecordProgress(int recordedDuration, int totalDuration);
    }
}
