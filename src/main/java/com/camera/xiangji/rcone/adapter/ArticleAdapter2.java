/*
 * Binds the caller's list of ArticleModel to rows. Each row shows the article's image, loaded by
 * Glide, and its title.
 */
package com.camera.xiangji.rcone.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.camera.xiangji.rcone.R;
import com.camera.xiangji.rcone.entity.ArticleModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * Describe :文章列表适配器
 */
public class ArticleAdapter2 extends BaseQuickAdapter<ArticleModel, BaseViewHolder> {

    public ArticleAdapter2(List<ArticleModel> data) {
        super(R.layout.item_article2, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, ArticleModel item) {
        // The placeholder fills the view until Glide finishes. Since holders are reused, each new
        // load replaces whatever image the row held before.
        Glide.with(getContext()).load(item.img).placeholder(R.mipmap.ic_empty).into((ImageView) helper.findView(R.id.img));
        helper.setText(R.id.title, item.title);
    }
}
