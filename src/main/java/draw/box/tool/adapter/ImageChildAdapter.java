package draw.box.tool.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.iimbi.gxinj.aaen.R;

/**
 * Each item is an image string loaded into item_image_child with ic_empty as placeholder. No text is
 * bound.
 */
public class ImageChildAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ImageChildAdapter() {
        super(R.layout.item_image_child);
    }

    @Override
    protected void convert(BaseViewHolder holder, String img) {
        Glide.with(getContext())
                .load(img)
                .placeholder(R.mipmap.ic_empty)
                .into((ImageView) holder.findView(R.id.img));
    }
}
