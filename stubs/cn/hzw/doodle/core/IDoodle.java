// Stand-in for IDoodle of the doodle library (cn.hzw.doodle, 1993hzw; not served): the doodle handed to the
// listener. No member of it is called here.
package cn.hzw.doodle.core;

public interface IDoodle {
}
