/*
 * Shows each PictureModel as an image, loaded by Glide from its picture path.
 */
package com.camera.xiangji.rcone.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.camera.xiangji.rcone.R;
import com.camera.xiangji.rcone.entity.PictureModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class PictureAdapter extends BaseQuickAdapter<PictureModel, BaseViewHolder> {

    /**
     * No list is passed here, so rows appear only once data is set on the adapter.
     */
    public PictureAdapter() {
        super(R.layout.item_picture);
    }

    @Override
    protected void convert(BaseViewHolder helper, PictureModel item) {
        // The empty icon is shown while the picture loads.
        Glide.with(getContext())
                .load(item.getPicPath())
                .placeholder(R.mipmap.ic_empty)
                .into((ImageView) helper.findView(R.id.img));
    }
}
