package draw.box.tool.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.iimbi.gxinj.aaen.R;

import java.util.List;

/**
 * 更多adapter
 */
public class MoreAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Each item is an image string loaded into item_more, with R.mipmap.default_icon as placeholder, as
     * ClickAdapter does.
     */
    public MoreAdapter(List<String> data) {
        super(R.layout.item_more, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String s) {
        Glide.with(getContext())
                .load(s)
                .placeholder(R.mipmap.default_icon)
                .into((ImageView) holder.findView(R.id.img));
    }
}
