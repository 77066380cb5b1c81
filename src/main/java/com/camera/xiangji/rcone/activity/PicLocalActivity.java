/*
 * Shows the device's pictures in a three-column grid with spacing, an empty-state image when there
 * are none, and a full-screen preview when one is tapped. init sets up the grid and adapter, then
 * asks MediaUtils to load pictures. The load callback replaces models2 and then refreshes both the
 * empty image and the adapter. showEmpty is also called right after the load is requested, using
 * whatever models2 holds at that moment: the initial empty list unless the callback has already
 * run.
 */
package com.camera.xiangji.rcone.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cc.shinichi.library.ImagePreview;

import com.camera.xiangji.rcone.R;
import com.camera.xiangji.rcone.ad.AdActivity;
import com.camera.xiangji.rcone.adapter.PicLocalAdapter;
import com.camera.xiangji.rcone.decoration.GridSpaceItemDecoration;
import com.camera.xiangji.rcone.entity.MediaModel;
import com.camera.xiangji.rcone.util.MediaUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;

public class PicLocalActivity extends AdActivity {
    @BindView(R.id.list1)
    RecyclerView list1;
    @BindView(com.iimbi.gxinj.aaen.R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(com.iimbi.gxinj.aaen.R.id.empty_view)
    ImageView empty_view;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    private PicLocalAdapter adapter1;

    /**
     * Starts as an empty list rather than null, so showEmpty can call size() before any pictures
     * arrive.
     */
    private List<MediaModel> models2 = new ArrayList<>();

    @Override
    protected void init() {
        topBar.setTitle("本地相册");

        list1.setLayoutManager(new GridLayoutManager(mContext, 3));
        // The 10 dp value is converted to pixels once and used for both the horizontal and the
        // vertical gap between the three columns.
        int space = QMUIDisplayHelper.dp2px(mContext, 10);
        list1.addItemDecoration(new GridSpaceItemDecoration(3, space, space));
        adapter1 = new PicLocalAdapter();
        list1.setAdapter(adapter1);

        topBar.addLeftImageButton(R.mipmap.icon_back, R.id.top_bar_left_image).setOnClickListener(view -> finish());
        MediaUtils.loadPictures(mActivity, new MediaUtils.LoadMediaCallback() {
            @Override
            public void callback(ArrayList<MediaModel> data) {
                // The loaded list replaces the field instead of being merged into it, so showEmpty
                // and the adapter both work from the same list.
                models2 = data;
                showEmpty();
                adapter1.setNewInstance(models2);
            }
        });
        // This check shows the empty image while loading is still pending, if models2 is still the
        // initial empty list.
        showEmpty();
        adapter1.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // position indexes the adapter's data, which is models2 once the callback has run.
                MediaModel item = adapter1.getItem(position);
                ImagePreview
                        .getInstance()
                        .setContext(mActivity)
                        .setImage(item.getPath())
                        .setShowCloseButton(true)
                        .setShowDownButton(false)
                        // 开启预览
                        .start();
            }
        });
    }

    private void showEmpty() {
        // Any non-empty list hides the image; zero items, including the time before loading
        // finishes, shows it.
        if (models2.size() > 0) {
            empty_view.setVisibility(View.GONE);
        } else {
            empty_view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_pic;
    }
}
