/*
 * Holds the brush colour list.
 */
package draw.box.tool.utils;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ColorUtils {

    /**
     * 画笔颜色，各不相同；最后一个只占"更多颜色"的位置（打开取色器）
     */
    public static List<Integer> getColor() {
        // There are ten entries, the last being Color.TRANSPARENT as the picker slot. The
        // ArrayList copy lets callers add or remove entries.
        return new ArrayList<>(Arrays.asList(Color.BLACK, Color.WHITE, Color.RED, 0xFFFF9800, Color.YELLOW,
                Color.GREEN, Color.CYAN, Color.BLUE, 0xFF9C27B0, Color.TRANSPARENT));
    }
}
