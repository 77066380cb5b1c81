// Stand-in for PhotoMovie's com.hw.photomovie.render.GLTextureMovieRender (app-local library, renders with
// OpenGL): shows the current movie frame in a GLTextureView.
package com.hw.photomovie.render;

import android.graphics.Canvas;

public class GLTextureMovieRender extends GLSurfaceMovieRenderer {
    private final GLTextureView view;

    public GLTextureMovieRender(GLTextureView view) {
        this.view = view;
        view.renderer = this;
    }

    @Override
    protected void onFrameChanged() {
        view.postInvalidate();
    }

    void draw(Canvas canvas) {
        drawFrame(canvas, view.getWidth(), view.getHeight(), elapsed);
    }
}
