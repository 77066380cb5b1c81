/*
 * Shows each RecordModel's image, loaded by Glide from getImg into the row's image view.
 */
package com.camera.xiangji.rcone.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.camera.xiangji.rcone.R;
import com.camera.xiangji.rcone.entity.RecordModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class Tab2Adapter extends BaseQuickAdapter<RecordModel, BaseViewHolder> {


    /**
     * No list is passed here, so rows appear only once data is set on the adapter.
     */
    public Tab2Adapter() {
        super(R.layout.item_tab2);

    }

    @Override
    protected void convert(BaseViewHolder helper, RecordModel item) {
        ImageView img = helper.getView(R.id.img);
        Glide.with(getContext())
                .load(item.getImg())
                .into(img);
    }
}
