/*
 * Shows the entries from TurnModel.getTurnModel as rows with an icon and a title. The row at
 * baseCheckPosition is tinted purple and the rest are tinted white.
 */
package com.camera.xiangji.rcone.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.camera.xiangji.rcone.R;
import com.camera.xiangji.rcone.entity.TurnModel;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class TurnAdapter extends BaseCheckPositionAdapter<TurnModel, BaseViewHolder> {

    public TurnAdapter() {
        super(R.layout.item_turn,TurnModel.getTurnModel());
        // The first entry starts out selected.
        baseCheckPosition=0;
    }

    @Override
    protected void convert(BaseViewHolder helper, TurnModel item) {
        ImageView iv =helper.getView(R.id.iv_item1);
        TextView tv = helper.getView(R.id.tv_item);

        iv.setImageResource(item.getIcon());
        tv.setText(item.getTitle());
        int color ;
        // One color is picked for the row and applied to both the icon filter and the title text,
        // so the two always match.
        if(getItemPosition(item)==baseCheckPosition)
            color=Color.parseColor("#7333E3");
        else
            color=Color.parseColor("#ffffff");

        iv.setColorFilter(color);
        tv.setTextColor(color);

    }
}
