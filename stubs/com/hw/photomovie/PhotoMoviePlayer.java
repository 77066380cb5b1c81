// Stand-in for PhotoMovie's com.hw.photomovie.PhotoMoviePlayer (app-local library, plays on an OpenGL render
// thread): decodes the photos on a worker thread, then steps the renderer through the movie on a main-looper
// timer, with the music in a MediaPlayer; all callbacks run on the main thread.
package com.hw.photomovie;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.hw.photomovie.model.PhotoData;
import com.hw.photomovie.model.PhotoSource;
import com.hw.photomovie.render.GLSurfaceMovieRenderer;
import com.hw.photomovie.timer.IMovieTimer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PhotoMoviePlayer {
    private static final int FRAME_INTERVAL = 40;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private GLSurfaceMovieRenderer renderer;
    private IMovieTimer.MovieListener movieListener;
    private OnPreparedListener onPreparedListener;
    private PhotoMovie<?> photoMovie;
    private MediaPlayer music;
    private boolean loop;
    private boolean playing;
    private int elapsed;
    /** Uptime at which the movie's time 0 lies. */
    private long startTime;
    /** Counts prepare calls, so a prepare overtaken by a newer one reports nothing. */
    private int prepareCount;

    public PhotoMoviePlayer(Context context) {
    }

    public void setMovieRenderer(GLSurfaceMovieRenderer renderer) {
        this.renderer = renderer;
    }

    public void setMovieListener(IMovieTimer.MovieListener movieListener) {
        this.movieListener = movieListener;
    }

    public void setOnPreparedListener(OnPreparedListener onPreparedListener) {
        this.onPreparedListener = onPreparedListener;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setDataSource(PhotoMovie<?> photoMovie) {
        stop();
        this.photoMovie = photoMovie;
        renderer.setPhotoMovie(photoMovie);
    }

    /** Plays the audio file along with the movie; one that cannot be played leaves the movie silent. */
    public void setMusic(String path) {
        if (music != null) {
            music.release();
        }
        music = new MediaPlayer();
        try {
            music.setDataSource(path);
            music.prepare();
        } catch (IOException | RuntimeException e) {
            music.release();
            music = null;
        }
    }

    /** Decodes the photos, then reports onPrepared with how many could be read, or onError when none could. */
    public void prepare() {
        stop();
        int id = ++prepareCount;
        List<PhotoData> photos = new ArrayList<>();
        PhotoSource source = photoMovie.getPhotoSource();
        for (int i = 0; i < source.size(); i++) {
            photos.add(source.get(i));
        }
        new Thread(() -> {
            int prepared = 0;
            for (int i = 0; i < photos.size(); i++) {
                prepared += photos.get(i).prepare() ? 1 : 0;
                float progress = (i + 1f) / photos.size();
                handler.post(() -> {
                    if (id == prepareCount) onPreparedListener.onPreparing(this, progress);
                });
            }
            int count = prepared;
            handler.post(() -> {
                if (id != prepareCount) return;
                renderer.drawMovieFrame(0);
                if (count == 0) {
                    onPreparedListener.onError(this);
                } else {
                    onPreparedListener.onPrepared(this, count, photos.size());
                }
            });
        }).start();
    }

    public void start() {
        if (playing || photoMovie == null) {
            return;
        }
        playing = true;
        startTime = SystemClock.uptimeMillis() - elapsed;
        if (music != null) {
            music.start();
        }
        if (elapsed == 0) {
            movieListener.onMovieStarted();
        } else {
            movieListener.onMovieResumed();
        }
        handler.post(tick);
    }

    public void pause() {
        if (!playing) {
            return;
        }
        playing = false;
        handler.removeCallbacks(tick);
        if (music != null) {
            music.pause();
        }
        movieListener.onMoviedPaused();
    }

    public void stop() {
        playing = false;
        handler.removeCallbacks(tick);
        elapsed = 0;
        if (music != null) {
            music.pause();
            music.seekTo(0);
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    private void tick() {
        int duration = photoMovie.getDuration();
        elapsed = (int) Math.min(SystemClock.uptimeMillis() - startTime, duration);
        renderer.drawMovieFrame(elapsed);
        movieListener.onMovieUpdate(elapsed);
        if (elapsed < duration) {
            handler.postDelayed(tick, FRAME_INTERVAL);
            return;
        }
        movieListener.onMovieEnd();
        stop();
        if (loop) {
            start();
        }
    }

    public interface OnPreparedListener {
        void onPreparing(PhotoMoviePlayer moviePlayer, float progress);

        void onPrepared(PhotoMoviePlayer moviePlayer, int prepared, int total);

        void onError(PhotoMoviePlayer moviePlayer);
    }
}
