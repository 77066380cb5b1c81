/*
 * Poster screen with a three-column grid of nine image paths from SQLdm.queryDataJingStr, buttons
 * to make a poster or browse all posters, and a feed ad. Each tap records its target in imgPos or
 * clickPos and calls showVideoAd. fragmentAdClose then opens the image preview, the media picker
 * or AllPosterActivity, and resets both fields. A picked picture is passed on to
 * PosterEditActivity through the launcher registered in onAttach.
 */
package com.camera.xiangji.rcone.fragment;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;

import com.camera.xiangji.rcone.R;
import com.camera.xiangji.rcone.activity.AllPosterActivity;
import com.camera.xiangji.rcone.activity.PosterEditActivity;
import com.camera.xiangji.rcone.ad.AdFragment;
import com.camera.xiangji.rcone.adapter.ImageAdapter;
import com.camera.xiangji.rcone.decoration.GridSpaceItemDecoration;
import com.camera.xiangji.rcone.entity.MediaModel;
import com.camera.xiangji.rcone.entity.PickerMediaParameter;
import com.camera.xiangji.rcone.util.SQLdm;
import com.camera.xiangji.rcone.view.PickerMediaContract;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;

public class PosterFrament extends AdFragment {

    @BindView(R.id.list1)
    RecyclerView list1;
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    private List<String> dataList = new ArrayList<>();
    private ImageAdapter adapter1;
    /**
     * Pending button choice: 0 for make, 1 for either all-posters image, -1 for none.
     */
    private int clickPos = -1;
    /**
     * Pending grid position for the preview. When set, it takes precedence over clickPos.
     */
    private int imgPos = -1;

    //activity相册页面控制器
    private ActivityResultLauncher<PickerMediaParameter> pickerMedia;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_poster;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registering in onAttach satisfies the rule that registerForActivityResult must be called
        // before the fragment is created.
        pickerMedia = registerForActivityResult(new PickerMediaContract(), result -> {
            //相册选取回调
            if (result.isPicker()) {
                List<MediaModel> list = result.getResultData();
                // Only the first picked item's path is used. When isPicker() is false, nothing
                // opens.
                PosterEditActivity.showDetail(mContext, list.get(0).getPath());
            }
        });
    }

    @Override
    protected void init() {
        list1.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        list1.addItemDecoration(new GridSpaceItemDecoration(3, QMUIDisplayHelper.dp2px(mContext, 6), QMUIDisplayHelper.dp2px(mContext, 6)));
        // subList(0, 9) takes the first nine paths and throws IndexOutOfBoundsException if the
        // query returns fewer. The result is a view backed by the query's list.
        List<String> posterImages = SQLdm.queryDataJingStr("海报").subList(0,9);
        // The preview later reads dataList, so it has to be the same list the adapter shows for
        // imgPos to point at the tapped image.
        dataList=posterImages;
        adapter1 = new ImageAdapter(posterImages);
        list1.setAdapter(adapter1);
        adapter1.setOnItemClickListener((adapter, view, position) -> {
            imgPos = position;
            showVideoAd();
        });
        showFeedAd(flFeed);
    }

    @Override
    protected void fragmentAdClose() {
        list1.post(() -> {
            if (imgPos != -1) {
                ImagePreview.getInstance()
                        .setContext(requireContext())
                        // 设置从第几张开始看
                        .setIndex(imgPos)
                        // 传Url的列表
                        .setImageList(dataList)
                        .setShowCloseButton(true)// 是否显示关闭页面按钮
                        .setShowDownButton(true)// 是否显示下载按钮
                        .start();
            } else {
                // A clickPos of -1 matches no case, so nothing opens.
                switch (clickPos) {
                    case 0:
                        pickerMedia.launch(new PickerMediaParameter().picture());
                        break;
                    case 1:
                        AllPosterActivity.start(getActivity(), 0);
                        break;
                }
            }
            clickPos = -1;
            imgPos = -1;
        });
    }

    @OnClick({R.id.iv1, R.id.iv2, R.id.qib_make})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qib_make:
                clickPos = 0;
                break;
            case R.id.iv1:
            case R.id.iv2:
                clickPos = 1;
                break;

        }
        // Each of the three bound ids sets clickPos before the ad is requested.
        showVideoAd();
    }
}
