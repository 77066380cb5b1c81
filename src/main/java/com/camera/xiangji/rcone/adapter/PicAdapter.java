/*
 * Shows each PhotoData as an image row, with Glide loading the picture from its URI into the row's
 * image view.
 */
package com.camera.xiangji.rcone.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.camera.xiangji.rcone.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hw.photomovie.model.PhotoData;

import java.util.ArrayList;

public class PicAdapter extends BaseQuickAdapter<PhotoData, BaseViewHolder> {

    public PicAdapter(ArrayList<PhotoData> data) {
        super(R.layout.item_pic, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoData item) {

        // Glide ties the request to the adapter's context, so the load follows that context's
        // lifecycle.
        Glide.with(getContext())
                .load(item.getUri())
                .into((ImageView) helper.getView(R.id.img));

    }
}
