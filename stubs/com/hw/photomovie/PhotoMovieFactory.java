// Stand-in for PhotoMovie's com.hw.photomovie.PhotoMovieFactory (app-local library, not served): a movie of the
// photos with the transition of the type.
package com.hw.photomovie;

import com.hw.photomovie.model.PhotoSource;

public class PhotoMovieFactory {

    /** How one photo gives way to the next. */
    public enum PhotoMovieType {
        /** The next photo pushes the current one out to the left. */
        HORIZONTAL_TRANS,
        /** The next photo pushes the current one out to the top. */
        VERTICAL_TRANS,
        /** The next photo fades in over the current one. */
        GRADIENT,
        /** The next photo grows from the centre over the current one. */
        SCALE
    }

    public static <T> PhotoMovie<T> generatePhotoMovie(PhotoSource photoSource, PhotoMovieType type) {
        return new PhotoMovie<>(photoSource, type);
    }
}
