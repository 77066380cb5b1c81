/*
 * Shows a list of drawable resource ids as images and can add even spacing between them.
 * initInterval reaches the list through getRecyclerView, so it only works once the adapter is
 * attached.
 */
package com.camera.xiangji.rcone.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.camera.xiangji.rcone.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.List;

public class PsAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {


    public PsAdapter(List<Integer> dataList) {
        super(R.layout.item_ps, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
       helper.setImageResource(R.id.qib_item,item);
    }


    /**
     * Converts dp to pixels once and puts a right gap after every item except the last; for
     * example, 8 dp at density 2 gives 16 px. Each call adds another decoration on top of the
     * earlier ones.
     */
    public void initInterval(int dp) {
        final int interval = QMUIDisplayHelper.dp2px(getContext(), dp);
        getRecyclerView().addItemDecoration(new RecyclerView.ItemDecoration(){
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                if(position!=getItemCount()-1){
                    outRect.right = interval;
                }
            }
        });
    }
}
