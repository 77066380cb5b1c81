/*
 * Binds items the same way as DrawAdapter, with model.img loaded over an ic_empty placeholder and
 * model.title as text, but inflates item_draw2 instead.
 */
package draw.box.tool.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.iimbi.gxinj.aaen.R;

import com.camera.xiangji.rcone.entity.DataModel;

public class DrawAdapter2 extends BaseQuickAdapter<DataModel, BaseViewHolder> {

    /**
     * Created without a data list, so the adapter starts empty.
     */
    public DrawAdapter2() {
        super(R.layout.item_draw2);
    }


    @Override
    protected void convert(BaseViewHolder holder, DataModel model) {
        Glide.with(getContext())
                .load(model.img)
                .placeholder(R.mipmap.ic_empty)
                .into((ImageView) holder.findView(R.id.img));
        holder.setText(R.id.title, model.title);
    }
}
