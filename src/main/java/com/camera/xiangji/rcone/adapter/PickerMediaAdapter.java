/*
 * A media grid where the user checks items, up to maxCheckSize of them. The adapter registers
 * itself as its own item-click listener. onItemClick edits checkModels and redraws the rows it
 * touched, and convert reads the same list to draw each checkbox. Callers read the picks through
 * getCheckModels, and the listener's maxPickerPrompt is called when the limit blocks a pick.
 */
package com.camera.xiangji.rcone.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.camera.xiangji.rcone.R;
import com.camera.xiangji.rcone.entity.MediaModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import java.util.ArrayList;
import java.util.List;

public class PickerMediaAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> implements OnItemClickListener {

    /**
     * Checked items in the order they were picked; contains and remove match items by MediaModel
     * equality.
     */
    private final ArrayList<MediaModel> checkModels = new ArrayList<>();
    private final int maxCheckSize;

    private Listener mListener;

    public PickerMediaAdapter(List<MediaModel> list, int maxCheckSize) {
        super(R.layout.item_picker_media, list);
        setOnItemClickListener(this);
        this.maxCheckSize=maxCheckSize;
    }

    public PickerMediaAdapter(List<MediaModel> list, int maxCheckSize, ArrayList<MediaModel> checkModels) {
        super(R.layout.item_picker_media, list);
        setOnItemClickListener(this);
        this.maxCheckSize=maxCheckSize;
        // Copies the given items into the adapter's own list, so later changes to the caller's
        // list leave this one unchanged.
        this.checkModels.clear();
        this.checkModels.addAll(checkModels);
    }


    @Override
    protected void convert(BaseViewHolder holder, MediaModel item) {
        QMUIRadiusImageView2 qiv = holder.getView(R.id.qiv2_item);
        // Flag 1 shows a fixed audio icon; any other flag loads the path as an image.
        if(item.getFlag()==1){
            qiv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            qiv.setImageResource(R.drawable.icon_audio);
        }else{
            qiv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext())
                    .load(item.getPath())
                    .into(qiv);
        }

        CheckBox checkBox = holder.getView(R.id.cb_item);
        checkBox.clearFocus();
        checkBox.setChecked(checkModels.contains(item));

        TextView tv = holder.getView(R.id.tv_item);
        // Flag 0 hides the duration label; any other flag shows the getDuration text.
        if(item.getFlag()==0){
            tv.setVisibility(View.GONE);
        }else{
            tv.setVisibility(View.VISIBLE);
            tv.setText(item.getDuration());
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

        MediaModel item = getItem(position);

         if(checkModels.contains(item)){
            checkModels.remove(item);
            notifyItemChanged(position);
        }else{

            // With a limit of 1, a new pick replaces the old one and both rows are redrawn. With a
            // higher limit that is already full, for example 9 of 9 checked, the pick is refused
            // and only the listener is told.
            if(maxCheckSize==1&&checkModels.size()==maxCheckSize) {
                MediaModel mediaModel = checkModels.get(0);
                int itemPosition = getItemPosition(mediaModel);
                checkModels.clear();
                notifyItemChanged(itemPosition);
                checkModels.add(item);
                notifyItemChanged(position);
            }else if(checkModels.size()==maxCheckSize){
                 if(mListener!=null){
                     mListener.maxPickerPrompt();
                 }
             }else{
                checkModels.add(item);
                notifyItemChanged(position);
            }
        }

    }


    /**
     * Returns the live list, so a caller's edits change what convert draws.
     */
    public ArrayList<MediaModel> getCheckModels() {
        return checkModels;
    }

    public void setListener(Listener listener){
        this.mListener=listener;
    }

    public interface Listener{

        void maxPickerPrompt();

    }
}
