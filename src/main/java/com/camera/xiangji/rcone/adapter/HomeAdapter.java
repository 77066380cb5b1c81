/*
 * Album list in which each FolderModel shows a cover image, the folder name and a photo count
 * label. When the model has no image, a built-in empty picture replaces the Glide load.
 */
package com.camera.xiangji.rcone.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.camera.xiangji.rcone.R;
import com.camera.xiangji.rcone.entity.FolderModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class HomeAdapter extends BaseQuickAdapter<FolderModel, BaseViewHolder> {
    public HomeAdapter(List<FolderModel> data) {
        super(R.layout.item_home, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, FolderModel item) {
        // The else branch matters for recycled rows: without it, a folder with no image could show
        // the previous folder's cover.
        if (item.getImg()!=null){
            Glide.with(getContext()).load(item.getImg()).into((ImageView) helper.findView(R.id.img));
        }else {
            helper.setImageResource(R.id.img,R.mipmap.ic_empty1);
        }
        helper.setText(R.id.title1, item.getFolderName());
        // The count is appended to the fixed label, so a size of 12 reads "照片数：12".
        helper.setText(R.id.title2, "照片数："+item.getSize());
    }
}
