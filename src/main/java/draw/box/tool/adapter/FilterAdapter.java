/*
 * Filter picker: each MagicFilterType row shows the thumbnail and name that FilterTypeHelper maps
 * it to, and the checked filter gets a different background. Arrays.asList wraps the array in a
 * fixed-size list, so adding or removing items throws.
 */
package draw.box.tool.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.iimbi.gxinj.aaen.R;
import com.zero.magicshow.common.utils.Constants;
import com.zero.magicshow.common.utils.FilterTypeHelper;
import com.zero.magicshow.core.filter.utils.MagicFilterType;

import java.util.Arrays;

public class FilterAdapter extends BaseCheckPositionAdapter<MagicFilterType, BaseViewHolder> {

    public FilterAdapter() {
        // Items come straight from the Constants.FILTER_TYPES array, and the first filter
        // starts checked.
        super(R.layout.item_filter, Arrays.asList(Constants.FILTER_TYPES));
        super.checkedPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder holder, MagicFilterType filter) {
        holder.setImageResource(R.id.iv_item, FilterTypeHelper.FilterType2Thumb(filter));
        holder.setText(R.id.tv_item, FilterTypeHelper.FilterType2Name(filter));

        // Both branches set a background, so a recycled row loses the highlight once it is no
        // longer checked.
        holder.setBackgroundResource(R.id.fl_item, getItemPosition(filter) == checkedPosition
                ? R.mipmap.ic_filter_item_bg1 : R.mipmap.ic_filter_item_bg);

    }
}
