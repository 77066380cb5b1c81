/*
 * Lists all of Constants.FILTER_TYPES, including the first, and each row shows the filter's
 * thumbnail and name. The checked row gets the highlighted background ic_filter_item_bg1. Since
 * the constructor checks position 0, the first filter appears selected before any tap.
 */
package com.camera.xiangji.rcone.adapter;

import com.camera.xiangji.rcone.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zero.magicshow.common.utils.Constants;
import com.zero.magicshow.common.utils.FilterTypeHelper;
import com.zero.magicshow.core.filter.utils.MagicFilterType;

import org.jetbrains.annotations.NotNull;

import java.util.Arrays;

public class FilterAdapter extends BaseCheckPositionAdapter<MagicFilterType, BaseViewHolder> {

    public FilterAdapter() {
        super(R.layout.item_filter, Arrays.asList(Constants.FILTER_TYPES));
        this.baseCheckPosition = 0;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, MagicFilterType item) {
        helper.setImageResource(R.id.iv_item, FilterTypeHelper.FilterType2Thumb(item));
        helper.setText(R.id.tv_item, FilterTypeHelper.FilterType2Name(item));
        //判断是否询找到的position为选中position
        if (getItemPosition(item) == baseCheckPosition) {
            //设置图标高亮
            helper.setBackgroundResource(R.id.fl_item, R.mipmap.ic_filter_item_bg1);
        } else {//否则设置成原来图标
            // Both branches set a background because holders are recycled. Without this branch, a
            // reused row could keep the highlight from an earlier item.
            helper.setBackgroundResource(R.id.fl_item, R.mipmap.ic_filter_item_bg);
        }
    }
}
