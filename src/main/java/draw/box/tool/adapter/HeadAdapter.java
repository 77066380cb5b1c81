/*
 * Binds each ArticleModel1 to an item_head cell by loading getSourceUrl() into the img view with
 * Glide. No text is set, and unlike most adapters here, no placeholder is used.
 */
package draw.box.tool.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.iimbi.gxinj.aaen.R;

import draw.box.tool.entity.ArticleModel1;

import java.util.List;

public class HeadAdapter extends BaseQuickAdapter<ArticleModel1, BaseViewHolder> {

    public HeadAdapter(@Nullable List<ArticleModel1> data) {
        super(R.layout.item_head, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ArticleModel1 item) {
        Glide.with(getContext())
                .load(item.getSourceUrl())
                .into((ImageView) holder.findView(R.id.img));
    }
}
