// Stand-in for PhotoMovie's com.hw.photomovie.render.GLSurfaceMovieRenderer (app-local library, renders with
// OpenGL): draws the movie's frame at a time on a Canvas, through the movie filter if one is set.
package com.hw.photomovie.render;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.hw.photomovie.PhotoMovie;
import com.hw.photomovie.filter.IMovieFilter;

public class GLSurfaceMovieRenderer {
    private PhotoMovie<?> photoMovie;
    private IMovieFilter movieFilter;
    /** The time of the current frame, in ms. */
    protected int elapsed;

    protected GLSurfaceMovieRenderer() {
    }

    /** A renderer with the filter of the given one. */
    public GLSurfaceMovieRenderer(GLSurfaceMovieRenderer renderer) {
        movieFilter = renderer.movieFilter;
    }

    public void setPhotoMovie(PhotoMovie<?> photoMovie) {
        this.photoMovie = photoMovie;
    }

    public PhotoMovie<?> getPhotoMovie() {
        return photoMovie;
    }

    public void setMovieFilter(IMovieFilter movieFilter) {
        this.movieFilter = movieFilter;
        onFrameChanged();
    }

    /** Moves to the frame at elapsed ms. */
    public void drawMovieFrame(int elapsed) {
        this.elapsed = elapsed;
        onFrameChanged();
    }

    protected void onFrameChanged() {
    }

    public void drawFrame(Canvas canvas, int width, int height, int elapsed) {
        if (photoMovie == null) {
            canvas.drawColor(Color.BLACK);
            return;
        }
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        if (movieFilter != null) {
            paint.setColorFilter(movieFilter.getColorFilter());
        }
        photoMovie.drawFrame(canvas, width, height, elapsed, paint);
    }
}
