/*
 * Frame picker over the fixed list from LightModel.getFrameModel(). The checked row shows the
 * item's check icon and every other row shows its normal icon. It starts at -1, so no row is
 * checked.
 */
package com.camera.xiangji.rcone.adapter;

import com.camera.xiangji.rcone.R;
import com.camera.xiangji.rcone.entity.LightModel;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class FramePhotoAdapter extends BaseCheckPositionAdapter<LightModel, BaseViewHolder> {

    public FramePhotoAdapter() {
        super(R.layout.item_frame_photo, LightModel.getFrameModel());
        this.baseCheckPosition = -1;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, LightModel item) {
        // Every row sets one icon or the other, so a recycled holder never keeps a stale checked
        // icon.
        if (getItemPosition(item) == baseCheckPosition) {
            helper.setImageResource(R.id.iv_item, item.getCheckIcon());
        } else {//否则设置成原来图标
            helper.setImageResource(R.id.iv_item, item.getIcon());
        }
    }
}
