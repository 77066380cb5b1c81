/*
 * Each item is a drawable resource id, and convert sets it directly on the img view of an item_btn
 * row; no text is bound.
 */
package draw.box.tool.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.iimbi.gxinj.aaen.R;

import java.util.List;

public class BtnAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public BtnAdapter(List<Integer> data) {
        super(R.layout.item_btn, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer imgRes) {
        holder.setImageResource(R.id.img, imgRes);
    }
}
