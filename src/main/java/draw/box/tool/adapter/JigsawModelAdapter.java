/*
 * Picker for puzzle layouts: each PuzzleLayout from PuzzleUtils.getAllPuzzleLayouts() is drawn as
 * a non-interactive preview inside a rounded frame, and the checked one gets a different
 * background and line color.
 */
package draw.box.tool.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.iimbi.gxinj.aaen.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.xiaopo.flying.puzzle.PuzzleLayout;
import com.xiaopo.flying.puzzle.SquarePuzzleView;
import com.xiaopo.flying.puzzle.PuzzleUtils;

public class JigsawModelAdapter extends BaseCheckPositionAdapter<PuzzleLayout, BaseViewHolder> {

    public JigsawModelAdapter() {
        super(R.layout.item_jigsaw_model, PuzzleUtils.getAllPuzzleLayouts());
        // A value of -1 means nothing is checked at first, so getCheckedItem() returns null until
        // selectPosition is called.
        checkedPosition = -1;
    }

    @Override
    protected void convert(BaseViewHolder holder, PuzzleLayout puzzleLayout) {
        QMUIFrameLayout fl = holder.findView(R.id.qfl_item);
        fl.setRadius(QMUIDisplayHelper.dp2px(getContext(), 5));
        SquarePuzzleView puzzleView = holder.getView(R.id.item_puzzle);
        puzzleView.setNeedDrawLine(true);
        puzzleView.setNeedDrawOuterLine(true);
        // Touch is disabled so the preview only displays the layout and does not react to touches.
        puzzleView.setTouchEnable(false);
        puzzleView.setPuzzleLayout(puzzleLayout);
        int index = getItemPosition(puzzleLayout);
        int bg, fg;
        // The checked layout gets a #FFEC44 frame with black lines; the others get #412B5F with
        // white lines.
        if (index == checkedPosition) {
            bg = Color.parseColor("#FFEC44");
            fg = Color.BLACK;
        } else {
            bg = Color.parseColor("#412B5F");
            fg = Color.WHITE;
        }
        fl.setBackgroundColor(bg);
        puzzleView.setLineColor(fg);
    }
}
