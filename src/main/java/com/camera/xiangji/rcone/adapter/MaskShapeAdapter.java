/*
 * Mask shape picker over StickerModel.getMaskShapeModel(). Each row shows the shape icon tinted
 * yellow when checked and white otherwise. It starts at -1, so no shape is checked.
 */
package com.camera.xiangji.rcone.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import com.camera.xiangji.rcone.R;
import com.camera.xiangji.rcone.entity.StickerModel;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class MaskShapeAdapter extends BaseCheckPositionAdapter<StickerModel, BaseViewHolder> {

    public MaskShapeAdapter() {
        super(R.layout.item_mask_shape, StickerModel.getMaskShapeModel());
        this.baseCheckPosition = -1;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, StickerModel item) {
        ImageView imageView = helper.getView(R.id.iv_item);
        imageView.setImageResource(item.getIcon());
        if (getItemPosition(item) == baseCheckPosition) {
            // setColorFilter with a color uses SRC_ATOP, so the icon's opaque pixels take the tint
            // and its transparent areas stay clear.
            imageView.setColorFilter(Color.parseColor("#FFEC44"));
        } else {
            imageView.setColorFilter(Color.WHITE);
        }
    }
}
