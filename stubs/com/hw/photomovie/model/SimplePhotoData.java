// Stand-in for PhotoMovie's com.hw.photomovie.model.SimplePhotoData (app-local library, not served): a photo
// given by its uri, with the load state the caller names.
package com.hw.photomovie.model;

import android.content.Context;

public class SimplePhotoData extends PhotoData {
    private final int state;

    public SimplePhotoData(Context context, String uri, int state) {
        super(context, uri);
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
