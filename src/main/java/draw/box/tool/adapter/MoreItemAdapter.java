/*
 * Multi-type list of DataModel rows: the item type picks item_one or item_two. convert binds the
 * same ids in both layouts, namely two Glide images, a bracketed title and a description.
 */
package draw.box.tool.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.iimbi.gxinj.aaen.R;

import com.camera.xiangji.rcone.entity.DataModel;

public class MoreItemAdapter extends BaseMultiItemQuickAdapter<DataModel, BaseViewHolder> {

    public MoreItemAdapter() {
        // Type 0 inflates item_one and type 1 inflates item_two. Both layouts must hold img, img2,
        // title and title2, because convert sets all four.
        addItemType(0, R.layout.item_one);
        addItemType(1, R.layout.item_two);
    }

    @Override
    protected void convert(BaseViewHolder holder, DataModel model) {
        Glide.with(getContext())
                .load(model.img)
                .placeholder(R.mipmap.ic_empty)
                .into((ImageView) holder.findView(R.id.img));


        Log.d("89757", "convert: "+ model.img2);
        // fall back to the main image when no second image is set
        Glide.with(getContext())
                .load(TextUtils.isEmpty(model.img2)? model.img : model.img2 )
                .placeholder(R.mipmap.ic_empty)
                .into((ImageView) holder.findView(R.id.img2));

        // The title is wrapped in 《》, so "Moon" shows as "《Moon》".
        holder.setText(R.id.title, "《" + model.title + "》");

        holder.setText(R.id.title2, model.des);

    }
}
