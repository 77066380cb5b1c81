// Stand-in for DoodleShape of the doodle library (cn.hzw.doodle, 1993hzw; not served): free-hand lines only.
package cn.hzw.doodle;

public enum DoodleShape {
    HAND_WRITE
}
