// Stand-in for DoodleOnTouchGestureListener of the doodle library (cn.hzw.doodle, 1993hzw; not served): draws
// the finger's path on the doodle with its current pen.
package cn.hzw.doodle;

public class DoodleOnTouchGestureListener {
    /** Told about selected items; free-hand lines have none. */
    public interface ISelectionListener {
    }

    private final DoodleView doodle;

    public DoodleOnTouchGestureListener(DoodleView doodle, ISelectionListener listener) {
        this.doodle = doodle;
    }

    void onScroll(float fromX, float fromY, float toX, float toY) {
        doodle.drawLine(fromX, fromY, toX, toY);
    }
}
