/*
 * Binds each AudioModel to an item_audio_more row: Glide loads img into the img view, title goes
 * to the title view, and title2 goes to the type view.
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

public class MoreAudioAdapter extends BaseQuickAdapter<AudioModel, BaseViewHolder> {

    public MoreAudioAdapter(List<AudioModel> data) {
        super(R.layout.item_audio_more, data);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder holder, AudioModel audioModel) {
        Glide.with(getContext())
                .load(audioModel.img)
                .placeholder(R.mipmap.ic_empty)
                .into((ImageView) holder.getView(R.id.img));
        holder.setText(R.id.title, audioModel.title);

        // Here title2 is shown on its own, without the prefix that AudioAdapter and AudioAdapter2
        // add.
        holder.setText(R.id.type, audioModel.title2);
    }
}
