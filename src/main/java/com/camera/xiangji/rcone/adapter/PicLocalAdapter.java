/*
 * Shows local MediaModel items as images, with Glide loading each one from its file path.
 */
package com.camera.xiangji.rcone.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.camera.xiangji.rcone.R;
import com.camera.xiangji.rcone.entity.MediaModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class PicLocalAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> {

    /**
     * No list is passed here, so rows appear only once data is set on the adapter.
     */
    public PicLocalAdapter() {
        super(R.layout.item_picture);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaModel item) {
        // The empty icon is shown while the image loads.
        Glide.with(getContext())
                .load(item.getPath())
                .placeholder(R.mipmap.ic_empty)
                .into((ImageView) helper.findView(R.id.img));
    }
}
