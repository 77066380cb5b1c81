package draw.box.tool.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.iimbi.gxinj.aaen.R;

import java.util.List;

/**
 * Each item is an image string loaded into item_meme with ic_empty as placeholder. No text is bound.
 */
public class MemeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public MemeAdapter(List<String> data) {
        super(R.layout.item_meme, data);
    }


    @Override
    protected void convert(BaseViewHolder holder, String s) {
        Glide.with(getContext())
                .load(s)
                .placeholder(R.mipmap.ic_empty)
                .into((ImageView) holder.findView(R.id.img));
    }
}
