package draw.box.tool.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.iimbi.gxinj.aaen.R;

import java.util.Arrays;

public class FilterAdapter extends BaseCheckPositionAdapter<com.zero.magicshow.b.b.c.b_2, BaseViewHolder> {

    public FilterAdapter() {
        // Items come straight from the com.zero.magicshow.a.b.a.a array, and the first filter
        // starts checked.
        super(R.layout.item_filter, Arrays.asList(com.zero.magicshow.a.b.a.a));
        super.checkedPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder holder, com.zero.magicshow.b.b.c.b_2 filter) {
        holder.setImageResource(R.id.iv_item, com.zero.magicshow.a.b.b_2.c(filter));
        holder.setText(R.id.tv_item, com.zero.magicshow.a.b.b_2.b(filter));

        // The checked filter gets the ic_filter_item_bg1 frame and all others get
        // ic_filter_item_bg. The match is by getItemPosition index.
        holder.setBackgroundResource(R.id.fl_item, getItemPosition(filter) == checkedPosition
                ? R.mipmap.ic_filter_item_bg1 : R.mipmap.ic_filter_item_bg);

    }
}
