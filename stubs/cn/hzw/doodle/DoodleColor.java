// Stand-in for DoodleColor of the doodle library (cn.hzw.doodle, 1993hzw; not served): a plain colour.
package cn.hzw.doodle;

public class DoodleColor {
    private final int color;

    public DoodleColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
