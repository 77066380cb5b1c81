// Stand-in for PhotoMovie's com.hw.photomovie.render.GLTextureView (app-local library, an OpenGL TextureView with
// a render thread): a plain View that draws its renderer's current frame when it draws.
package com.hw.photomovie.render;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class GLTextureView extends View {
    GLTextureMovieRender renderer;

    public GLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Drawing runs with the view's own, so there is no render thread to resume or pause. */
    public void onResume() {
        invalidate();
    }

    public void onPause() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (renderer != null) {
            renderer.draw(canvas);
        }
    }
}
