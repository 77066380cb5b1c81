/*
 * Binds each AudioModel to an item_audio2 row: Glide loads img into the img view, and the title
 * view shows title2 after a fixed prefix.
 */
package draw.box.tool.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.iimbi.gxinj.aaen.R;

import draw.box.tool.entity.AudioModel;

import java.util.List;

public class AudioAdapter2 extends BaseQuickAdapter<AudioModel, BaseViewHolder> {

    public AudioAdapter2(List<AudioModel> data) {
        super(R.layout.item_audio2, data);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder holder, AudioModel audioModel) {
        // R.mipmap.ic_empty is this image's placeholder. The label below uses an ASCII colon.
        Glide.with(getContext())
                .load(audioModel.img)
                .placeholder(R.mipmap.ic_empty)
                .into((ImageView) holder.getView(R.id.img));

        // A title2 of "Rain" becomes "AC:Rain". A null title2 is concatenated as the text "null".
        holder.setText(R.id.title, "AC:" + audioModel.title2);
    }
}
