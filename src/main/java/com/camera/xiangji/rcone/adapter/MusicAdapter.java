/*
 * Binds MediaModel items to music rows and tracks at most one chosen row by its position. convert
 * picks the selected or normal icon from choosePos. It also sets a click handler that toggles the
 * choice, redraws the affected rows and reports a new choice to the optional Listener.
 */
package com.camera.xiangji.rcone.adapter;

import android.widget.ImageView;

import com.camera.xiangji.rcone.R;
import com.camera.xiangji.rcone.entity.MediaModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class MusicAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> {

    /**
     * Position of the chosen row; -1 means nothing is chosen, since no row has that index.
     */
    private int choosePos=-1;

    private Listener mListener;

    public MusicAdapter(List<MediaModel> list) {
        super(R.layout.item_music, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaModel item) {
        helper.setText(R.id.tv_item, item.getName());
        ImageView iv =helper.getView(R.id.iv_item1);
        final int position = getItemPosition(item);
        if(position==choosePos){
            iv.setImageResource(R.mipmap.music_sel_iten_icon);
        }else{
            iv.setImageResource(R.mipmap.music_nor_item_icon);
        }

        helper.itemView.setOnClickListener(v -> {

            // Clicking the chosen row again clears the choice and does not call the listener.
            // Choosing another row, for example moving from 2 to 5, redraws only rows 2 and 5.
            if(choosePos==position){
                choosePos=-1;
                notifyDataSetChanged();
            }else
            {
                int tem = choosePos;
                choosePos=position;
                notifyItemChanged(tem);
                notifyItemChanged(choosePos);
                if(mListener!=null)
                    mListener.updateCheck(item);
            }

        });
    }



    public MusicAdapter setListener(Listener listener) {
        mListener = listener;
        return this;
    }

    public interface  Listener{
        void updateCheck(MediaModel model);
    }
}
