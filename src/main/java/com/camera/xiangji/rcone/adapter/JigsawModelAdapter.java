/*
 * Puzzle layout picker. Every layout from PuzzleUtils.getAllPuzzleLayouts() is drawn as a preview
 * in a SquarePuzzleView that ignores touch, inside a QMUIFrameLayout with rounded corners. The
 * checked layout gets a yellow background with black lines, and the others get a dark purple
 * background with white lines. It starts at -1, so no layout is checked.
 */
package com.camera.xiangji.rcone.adapter;

import android.graphics.Color;

import com.camera.xiangji.rcone.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.xiaopo.flying.puzzle.PuzzleLayout;
import com.xiaopo.flying.puzzle.PuzzleUtils;
import com.xiaopo.flying.puzzle.SquarePuzzleView;

import org.jetbrains.annotations.NotNull;

public class JigsawModelAdapter extends BaseCheckPositionAdapter<PuzzleLayout, BaseViewHolder> {

    public JigsawModelAdapter() {
        super(R.layout.item_jigsaw_model, PuzzleUtils.getAllPuzzleLayouts());
        this.baseCheckPosition = -1;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, PuzzleLayout item) {
        QMUIFrameLayout mFrameLayout = helper.findView(R.id.qfl_item);
        // The 5dp radius is converted to pixels for the screen density, so at density 2.0 it
        // becomes 10 pixels.
        mFrameLayout.setRadius(QMUIDisplayHelper.dp2px(getContext(), 5));
        SquarePuzzleView mPuzzleView = helper.getView(R.id.item_puzzle);
        mPuzzleView.setNeedDrawLine(true);
        mPuzzleView.setNeedDrawOuterLine(true);
        // Touch is turned off so the preview does not handle gestures itself.
        mPuzzleView.setTouchEnable(false);
        mPuzzleView.setPuzzleLayout(item);

        // Each branch sets both the background and the line color, so recycled rows always get a
        // matching pair.
        if (getItemPosition(item) == baseCheckPosition){
            mFrameLayout.setBackgroundColor(Color.parseColor("#FFEC44"));
            mPuzzleView.setLineColor(Color.BLACK);
        }else {
            mFrameLayout.setBackgroundColor(Color.parseColor("#412B5F"));
            mPuzzleView.setLineColor(Color.WHITE);
        }
    }
}
