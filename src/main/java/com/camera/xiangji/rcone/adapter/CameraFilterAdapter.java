/*
 * Camera filter picker that lists every type in Constants.FILTER_TYPES except the first. Each row
 * shows the filter's thumbnail and name, and the check mark iv_item2 appears only on the row whose
 * index equals baseCheckPosition. The no-argument constructor starts with nothing checked (-1).
 */
package com.camera.xiangji.rcone.adapter;

import com.camera.xiangji.rcone.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zero.magicshow.common.utils.Constants;
import com.zero.magicshow.common.utils.FilterTypeHelper;
import com.zero.magicshow.core.filter.utils.MagicFilterType;

import org.jetbrains.annotations.NotNull;

import java.util.Arrays;

public class CameraFilterAdapter extends BaseCheckPositionAdapter<MagicFilterType, BaseViewHolder> {
    public CameraFilterAdapter() {
        this(-1);
    }

    public CameraFilterAdapter(int checkPosition) {
        // subList(1, length) drops index 0, so adapter position 0 is FILTER_TYPES[1]. A
        // checkPosition passed in therefore indexes this shorter list.
        super(R.layout.item_camera_filter, Arrays.asList(Constants.FILTER_TYPES)
                .subList(1, Constants.FILTER_TYPES.length));//跳过第一项
        this.baseCheckPosition = checkPosition;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, MagicFilterType item) {
        helper.setImageResource(R.id.iv_item1, FilterTypeHelper.FilterType2Thumb(item));
        helper.setText(R.id.tv_item, FilterTypeHelper.FilterType2Name(item));
        // Visibility is set on every bind, true or false, so a recycled row never keeps another
        // row's mark.
        helper.setVisible(R.id.iv_item2,baseCheckPosition==getItemPosition(item));
    }
}
