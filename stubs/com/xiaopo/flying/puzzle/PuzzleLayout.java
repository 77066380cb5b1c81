// Stand-in for the puzzle library's PuzzleLayout (com.xiaopo.flying.puzzle, app-local, not served): a layout made of
// straight splits; each area is a rectangle in fractions (0..1) of the puzzle's square.
package com.xiaopo.flying.puzzle;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class PuzzleLayout {
    private final int type;
    private final int theme;
    private final List<RectF> areas = new ArrayList<>();

    /**
     * counts[i] pieces side by side in band i; the bands are stacked (rows), or side by side (columns) when vertical.
     */
    PuzzleLayout(int type, int theme, boolean vertical, int... counts) {
        this.type = type;
        this.theme = theme;
        for (int band = 0; band < counts.length; band++) {
            float b0 = (float) band / counts.length, b1 = (float) (band + 1) / counts.length;
            for (int i = 0; i < counts[band]; i++) {
                float p0 = (float) i / counts[band], p1 = (float) (i + 1) / counts[band];
                areas.add(vertical ? new RectF(b0, p0, b1, p1) : new RectF(p0, b0, p1, b1));
            }
        }
    }

    public int getType() {
        return type;
    }

    public int getTheme() {
        return theme;
    }

    public int getAreaCount() {
        return areas.size();
    }

    /** The area's bounds in fractions of the puzzle's width and height. */
    public RectF getArea(int index) {
        return areas.get(index);
    }
}
