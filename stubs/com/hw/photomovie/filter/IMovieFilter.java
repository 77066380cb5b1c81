// Stand-in for PhotoMovie's com.hw.photomovie.filter.IMovieFilter (app-local library, an OpenGL shader filter):
// a colour filter the renderer draws each frame's photos through.
package com.hw.photomovie.filter;

import android.graphics.ColorFilter;

public interface IMovieFilter {
    ColorFilter getColorFilter();
}
