/*
 * Binds each BtnModel to an item_click row: Glide loads model.img into the img view, and the title
 * view shows model.title.
 */
package draw.box.tool.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.iimbi.gxinj.aaen.R;

import draw.box.tool.entity.BtnModel;

import java.util.List;

public class ClickAdapter extends BaseQuickAdapter<BtnModel, BaseViewHolder> {

    public ClickAdapter(List<BtnModel> data) {
        super(R.layout.item_click, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, BtnModel model) {
        // This image uses R.mipmap.default_icon as placeholder, while most adapters here use ic_empty.
        Glide.with(getContext())
                .load(model.img)
                .placeholder(R.mipmap.default_icon)
                .into((ImageView) holder.findView(R.id.img));

        // The text is set on every bind, so a recycled row never keeps the previous item's title.
        holder.setText(R.id.title, model.title);
    }
}
