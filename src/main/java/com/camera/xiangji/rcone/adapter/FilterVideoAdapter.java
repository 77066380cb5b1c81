/*
 * Shows the FilterModel entries the caller supplies, each with its icon and title. The check mark
 * iv_item2 appears only on the checked row, and the first entry is checked at the start.
 */
package com.camera.xiangji.rcone.adapter;

import com.camera.xiangji.rcone.R;
import com.camera.xiangji.rcone.entity.FilterModel;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class FilterVideoAdapter extends BaseCheckPositionAdapter<FilterModel, BaseViewHolder> {

    public FilterVideoAdapter(List<FilterModel> data) {
        super(R.layout.item_filter_video, data);
        baseCheckPosition = 0;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, FilterModel item) {
        helper.setImageResource(R.id.iv_item1, item.getIcon());
        helper.setText(R.id.tv_item, item.getTitle());
        // This is set on every bind so a recycled holder drops the mark when it shows an unchecked
        // item.
        helper.setVisible(R.id.iv_item2, baseCheckPosition == getItemPosition(item));
    }
}
