/*
 * Shows a two-column grid of articles from ArticleModel.getData() with a feed ad below it, and
 * opens an article only after a video ad. A click stores the chosen item in model and calls
 * showVideoAd. fragmentAdClose later opens that item and clears the field.
 */
package com.camera.xiangji.rcone.fragment;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.camera.xiangji.rcone.R;
import com.camera.xiangji.rcone.activity.ArticleDetailActivity;
import com.camera.xiangji.rcone.ad.AdFragment;
import com.camera.xiangji.rcone.adapter.ArticleAdapter2;
import com.camera.xiangji.rcone.decoration.GridSpaceItemDecoration;
import com.camera.xiangji.rcone.entity.ArticleModel;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class ArticleFrament extends AdFragment {
    @BindView(R.id.list1)
    RecyclerView list1;
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    private ArticleAdapter2 adapter1;
    /**
     * Item picked before the ad; null means there is nothing to open once the ad closes.
     */
    private ArticleModel model;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_article;
    }

    @Override
    protected void init() {
        list1.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        list1.addItemDecoration(new GridSpaceItemDecoration(2, QMUIDisplayHelper.dp2px(mContext, 13), QMUIDisplayHelper.dp2px(mContext, 10)));
        adapter1 = new ArticleAdapter2(ArticleModel.getData());
        list1.setAdapter(adapter1);
        adapter1.setOnItemClickListener((adapter, view, position) -> {
            model = adapter1.getItem(position);
            showVideoAd();
        });
        showFeedAd(flFeed);
    }

    @Override
    protected void fragmentAdClose() {
        // Posting defers the navigation to the main thread's message queue instead of running it
        // directly inside the ad callback.
        list1.post(() -> {
            if (model != null)
                ArticleDetailActivity.showDetail(mContext, model);
            model = null;
        });
    }
}
