/*
 * Binds items the same way as BtnAdapter, setting each drawable resource id on the img view, but
 * inflates item_btn2, so only the row layout differs.
 */
package draw.box.tool.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.iimbi.gxinj.aaen.R;

import java.util.List;

public class BtnAdapter2 extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public BtnAdapter2(List<Integer> data) {
        super(R.layout.item_btn2, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer imgRes) {
        holder.setImageResource(R.id.img, imgRes);
    }
}
