// Stand-in for DoodleTouchDetector of the doodle library (cn.hzw.doodle, 1993hzw; not served): turns a
// finger's down and moves into segments for the gesture listener.
package cn.hzw.doodle;

import android.content.Context;
import android.view.MotionEvent;

public class DoodleTouchDetector {
    private final DoodleOnTouchGestureListener listener;
    private float lastX, lastY;

    public DoodleTouchDetector(Context context, DoodleOnTouchGestureListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
            lastY = event.getY();
        } else if (action != MotionEvent.ACTION_MOVE) {
            return true;
        }
        // a down is a dot, a move the segment from the last point
        listener.onScroll(lastX, lastY, event.getX(), event.getY());
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
