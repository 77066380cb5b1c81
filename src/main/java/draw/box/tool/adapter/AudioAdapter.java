/*
 * Binds each AudioModel to an item_audio row that shows only a text label. No image is loaded,
 * unlike AudioAdapter2.
 */
package draw.box.tool.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.iimbi.gxinj.aaen.R;

import draw.box.tool.entity.AudioModel;

import java.util.List;

public class AudioAdapter extends BaseQuickAdapter<AudioModel, BaseViewHolder> {

    public AudioAdapter(List<AudioModel> data) {
        super(R.layout.item_audio, data);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder holder, AudioModel audioModel) {
        // The label is the prefix plus title2 with a full-width colon, so title2 "Rain" gives
        // "AC：Rain".
        holder.setText(R.id.title,   "AC：" + audioModel.title2);
    }
}
