// Stand-in for the puzzle library's PuzzleUtils (com.xiaopo.flying.puzzle, app-local, not served): the straight
// layouts for 1 to 6 pieces, found by (type, piece count, theme).
package com.xiaopo.flying.puzzle;

import java.util.ArrayList;
import java.util.List;

public class PuzzleUtils {
    public static final int TYPE_STRAIGHT = 0;

    /** THEMES[n - 1][theme]: bands of a layout of n pieces; a leading 0 marks bands that are columns. */
    private static final int[][][] THEMES = {
            {{1}},
            {{2}, {0, 2}},
            {{3}, {0, 3}, {1, 2}, {2, 1}, {0, 1, 2}, {0, 2, 1}},
            {{2, 2}, {4}, {0, 4}, {1, 3}, {0, 1, 3}},
            {{2, 3}, {3, 2}, {0, 2, 3}},
            {{3, 3}, {2, 2, 2}},
    };

    public static PuzzleLayout getPuzzleLayout(int type, int pieceSize, int themeId) {
        if (type != TYPE_STRAIGHT || pieceSize < 1 || pieceSize > THEMES.length
                || themeId < 0 || themeId >= THEMES[pieceSize - 1].length) {
            throw new IllegalArgumentException("no puzzle layout " + type + "/" + pieceSize + "/" + themeId);
        }
        int[] bands = THEMES[pieceSize - 1][themeId];
        boolean vertical = bands[0] == 0;
        int[] counts = new int[vertical ? bands.length - 1 : bands.length];
        System.arraycopy(bands, vertical ? 1 : 0, counts, 0, counts.length);
        return new PuzzleLayout(type, themeId, vertical, counts);
    }

    public static List<PuzzleLayout> getAllPuzzleLayouts() {
        List<PuzzleLayout> layouts = new ArrayList<>();
        for (int size = 1; size <= THEMES.length; size++) {
            for (int theme = 0; theme < THEMES[size - 1].length; theme++) {
                layouts.add(getPuzzleLayout(TYPE_STRAIGHT, size, theme));
            }
        }
        return layouts;
    }
}
