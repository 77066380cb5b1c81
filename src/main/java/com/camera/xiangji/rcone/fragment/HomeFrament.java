/*
 * Home screen with a featured image and title that the previous and next buttons step through, a
 * vertical article list, a camera button and a feed ad. The featured entries come from
 * SQLdm.queryDataJing and the list rows from SQLdm.queryData. A camera press or a list click first
 * records the choice in clickPos or model and calls showVideoAd. fragmentAdClose then acts on that
 * record and resets it.
 */
package com.camera.xiangji.rcone.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.camera.xiangji.rcone.R;
import com.camera.xiangji.rcone.activity.ArticleDetailActivity;
import com.camera.xiangji.rcone.activity.CameraActivity;
import com.camera.xiangji.rcone.ad.AdFragment;
import com.camera.xiangji.rcone.adapter.ArticleAdapter;
import com.camera.xiangji.rcone.entity.DataModel;
import com.camera.xiangji.rcone.util.SQLdm;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import java.util.ArrayList;
import java.util.List;

public class HomeFrament extends AdFragment {
    @BindView(R.id.camera)
    QMUIAlphaImageButton camera;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.list1)
    RecyclerView list1;
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    private ArticleAdapter adapter1;
    private int imgPos = -1;
    private DataModel model;
    private int clickPos = -1;
    private List<DataModel> models = new ArrayList<>();
    /**
     * Index into models of the featured entry on show. Starting at 3 means init needs models to
     * hold at least four entries, or models.get throws.
     */
    private int shownIndex = 3;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_ui;
    }

    @Override
    protected void init() {
        list1.setLayoutManager(new LinearLayoutManager(mContext));
        adapter1 = new ArticleAdapter();
        list1.setAdapter(adapter1);
        adapter1.setOnItemClickListener((adapter, view, position) -> {
            model = adapter1.getItem(position);
            showVideoAd();
        });
        models= SQLdm.queryDataJing("摄影");
        // Must come after models is assigned, since initView reads from it.
        initView(shownIndex);
        img.setOnClickListener(v -> {

        });
        loadData();
        showFeedAd(flFeed);
    }


    @OnClick({R.id.camera, R.id.qib_next,R.id.qib_pre})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.camera:
                // 0 marks the camera as the pending choice. Any value other than -1 takes
                // precedence over a stored model in fragmentAdClose.
                clickPos = 0;
                showVideoAd();
                break;
            case R.id.qib_pre:
                // The bounds keep shownIndex within 0..models.size()-1. The step is applied before
                // redrawing.
                if (shownIndex>0){
                    initView(--shownIndex);
                }else {
                    showToast("已经是第一张");
                }
                break;
            case R.id.qib_next:
                if (shownIndex<models.size()-1){
                    initView(++shownIndex);
                }else {
                    showToast("已经是到底了");
                }
                break;

        }

    }

    @Override
    protected void fragmentAdClose() {
        img.post(() -> {
            // The camera choice is checked first, so if both were set only CameraActivity starts.
            // Both fields are reset either way.
            if (clickPos != -1) {
                startActivity(new Intent(getContext(), CameraActivity.class));
            } else if (model != null) {
                ArticleDetailActivity.showDetail(mContext, model);
            }
            model = null;
            clickPos = -1;
        });
    }

    private void loadData() {
        // The query and the adapter update both run on the main thread as posted runnables, and
        // the inner post moves setNewInstance one message later. The local models shadows the
        // field, so the featured list is left untouched.
        img.post(() -> {
            List<DataModel> models = SQLdm.queryData();
            img.post(() -> {
                adapter1.setNewInstance(models);
            });
        });
    }

    /**
     * Loads entry index's image with Glide and sets its title. Both calls index models directly.
     */
    private void initView(int index) {
        Glide.with(mContext).load(models.get(index).getImg()).into(img);
        title.setText(models.get(index).getTitle());
    }

}
