/*
 * Shows a list of drawable resource IDs as images, one per row of item_all_poster_img.
 */
package com.camera.xiangji.rcone.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.camera.xiangji.rcone.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class AllPosterAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public AllPosterAdapter() {
        super(R.layout.item_all_poster_img);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, Integer resource) {
        // Glide loads the resource ID like any other source, and ic_empty shows until it is ready.
        // Starting the load from the item view ties the request to that view's host.
        Glide.with(helper.itemView).load(resource).placeholder(R.mipmap.ic_empty).into((ImageView) helper.getView(R.id.iv));
    }

}
