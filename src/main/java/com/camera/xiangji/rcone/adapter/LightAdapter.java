/*
 * Lighting effect picker over LightModel.getLightModel(). The checked row shows the item's check
 * icon as its background and makes iv_item visible, while the other rows show the plain icon with
 * iv_item hidden. It starts at -1, so no row is checked.
 */
package com.camera.xiangji.rcone.adapter;

import com.camera.xiangji.rcone.R;
import com.camera.xiangji.rcone.entity.LightModel;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class LightAdapter extends BaseCheckPositionAdapter<LightModel, BaseViewHolder> {

    public LightAdapter() {
        super(R.layout.item_light, LightModel.getLightModel());
        this.baseCheckPosition = -1;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, LightModel item) {
        // The background and the visibility are set in both branches so recycled holders match
        // their current item.
        if (getItemPosition(item) == baseCheckPosition) {
            helper.setBackgroundResource(R.id.fl_item, item.getCheckIcon());
            helper.setVisible(R.id.iv_item, true);
        } else {//否则设置成原来图标
            helper.setBackgroundResource(R.id.fl_item, item.getIcon());
            helper.setVisible(R.id.iv_item, false);
        }
    }
}
