/*
 * Banner pager over a list of image URL strings. Each page is a plain ImageView built in code that
 * fills the pager. Glide loads the URL into it with a center crop and corners rounded by 20
 * pixels, while ic_empty shows until the load is done.
 */
package com.camera.xiangji.rcone.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.camera.xiangji.rcone.R;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * Describe :自定义卡片
 */
public class CardBannerAdapter extends BannerAdapter<String, CardBannerAdapter.BannerViewHolder> {

    private List<String> data;

    public CardBannerAdapter(List<String> datas) {
        //设置数据
        super(datas);
    }

    //创建 ViewHolder
    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        //注意，必须设置为match_parent，这个是viewpager2强制要求的
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Glide's CenterCrop already sizes the bitmap to the view, so the FIT_XY stretch fills the
        // page without visibly distorting it.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return new BannerViewHolder(imageView);
    }

    //数据绑定
    @Override
    public void onBindView(BannerViewHolder holder, String data, int position, int size) {
        //view绑定数据显示
        Glide.with(holder.itemView).load(data).placeholder(R.mipmap.ic_empty)
                .apply(new RequestOptions().transform(new CenterCrop(),new RoundedCorners(20)))
                .into(holder.imageView);
    }


    /**
     * Keeps a typed reference to the root ImageView, which is the same object as itemView, so
     * binding hands it straight to Glide.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        /**
         * Taking an ImageView rather than a View means the field needs no cast.
         */
        public BannerViewHolder(@NonNull ImageView view) {
            super(view);
            this.imageView = view;
        }
    }
}
