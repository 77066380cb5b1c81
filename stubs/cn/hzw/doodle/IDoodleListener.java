// Stand-in for IDoodleListener of the doodle library (cn.hzw.doodle, 1993hzw; not served).
package cn.hzw.doodle;

import android.graphics.Bitmap;

import cn.hzw.doodle.core.IDoodle;

public interface IDoodleListener {
    /** The view has its size and can take pen, colour and size. */
    void onReady(IDoodle doodle);

    /** save(): the background with every stroke on it. */
    void onSaved(IDoodle doodle, Bitmap doodleBitmap, Runnable callback);
}
