// Stands in for com.github.chrisbanes.photoview.PhotoViewAttacher (not served): the served io.getstream:photoview
// attacher (Kotlin-internal there, so Kotlin callers cannot name it) behind the member the callers use.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public class PhotoViewAttacher {
    private final io.getstream.photoview.PhotoViewAttacher attacher;

    PhotoViewAttacher(ImageView imageView) {
        attacher = new io.getstream.photoview.PhotoViewAttacher(imageView);
    }

    /** Fits the picture to the view again, dropping any zoom */
    public void update() {
        attacher.update();
    }
}
