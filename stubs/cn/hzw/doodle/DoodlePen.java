// Stand-in for DoodlePen of the doodle library (cn.hzw.doodle, 1993hzw; not served): the brush paints the
// colour, the eraser brings the background back.
package cn.hzw.doodle;

public enum DoodlePen {
    BRUSH, ERASER
}
