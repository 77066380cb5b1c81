/*
 * Shows the pictures saved for one album, named by the "title" intent extra, in a three-column
 * grid, and lets the user add more. Pictures are PictureModel rows in the LitePal database
 * filtered by folder name. findPic reloads them into pictureModels, which both the adapter and the
 * empty-state image read. Adding goes through a registered media-picker contract that saves one
 * row per chosen picture and then refreshes the grid. Tapping a cell opens a full-screen preview
 * of that file.
 */
package com.camera.xiangji.rcone.activity;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cc.shinichi.library.ImagePreview;

import com.camera.xiangji.rcone.R;
import com.camera.xiangji.rcone.ad.AdActivity;
import com.camera.xiangji.rcone.adapter.PictureAdapter;
import com.camera.xiangji.rcone.decoration.GridSpaceItemDecoration;
import com.camera.xiangji.rcone.entity.MediaModel;
import com.camera.xiangji.rcone.entity.PickerMediaParameter;
import com.camera.xiangji.rcone.entity.PictureModel;
import com.camera.xiangji.rcone.view.PickerMediaContract;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class PicActivity extends AdActivity {
    @BindView(com.iimbi.gxinj.aaen.R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.list1)
    RecyclerView list1;
    private PictureAdapter adapter1;
    private List<String> picPaths = new ArrayList<>();
    private List<MediaModel> mediaModels;
    @BindView(com.iimbi.gxinj.aaen.R.id.empty_view)
    ImageView empty_view;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    private String title;
    private List<PictureModel> pictureModels;

    @Override
    protected void init() {
        // title is read first because findPic filters by it and new pictures are saved under it.
        title = getIntent().getStringExtra("title");
        topBar.setTitle(title);
        findPic();
        // showEmpty reads pictureModels, so findPic has to run before it.
        showEmpty();
        list1.setLayoutManager(new GridLayoutManager(mContext, 3));
        // Three columns, with 10 dp spacing in both directions converted to pixels.
        list1.addItemDecoration(new GridSpaceItemDecoration(3, QMUIDisplayHelper.dp2px(mContext, 10), QMUIDisplayHelper.dp2px(mContext, 10)));
        adapter1 = new PictureAdapter();
        list1.setAdapter(adapter1);
        // Refreshes replace the adapter's list with a freshly queried one rather than appending
        // items.
        adapter1.setNewInstance(pictureModels);

        topBar.addLeftImageButton(R.mipmap.icon_back, R.id.top_bar_left_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The callback ignores results that were not picked or that carry a request code other
        // than 1.
        pickerMedia = registerForActivityResult(new PickerMediaContract(), result -> {
            if (result.isPicker() && result.getRequestCode() == 1) {
                mediaModels = result.getResultData();
                if (mediaModels.size() > 0) {
                    empty_view.setVisibility(View.GONE);
                    // Each chosen file's path is saved as a new row under this album. Paths are
                    // not compared with existing rows, so picking the same picture twice stores it
                    // twice.
                    for (MediaModel mediaModel : mediaModels) {
                        //保存所选图片到当前相册

                        PictureModel pictureModel = new PictureModel();
                        picPaths.add(mediaModel.getPath());
                        pictureModel.setFolderName(title);
                        pictureModel.setPicPath(mediaModel.getPath());
                        pictureModel.save();
                        setResult(RESULT_OK);
                    }

                    Log.d("TAG", "init1: " + picPaths.size());
                    // The list is queried again after saving, so the grid shows old and new rows
                    // together.
                    findPic();
                    Log.d("TAG", "pictureModels: " + pictureModels.size());
                    adapter1.setNewInstance(pictureModels);
                } else {
                    // An empty selection only refreshes the empty-state image from the current
                    // list.
                    showEmpty();
                }
            }
        });
        Log.d("TAG", "init: " + picPaths.size());
        adapter1.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The preview shows only the tapped picture, with a close button and no download
                // button.
                PictureModel item = adapter1.getItem(position);
                ImagePreview
                        .getInstance()
                        .setContext(mActivity)
                        .setImage(item.getPicPath())
                        .setShowCloseButton(true)
                        .setShowDownButton(false)
                        .start();
            }
        });
        topBar.addRightImageButton(R.mipmap.ic_add, R.id.top_bar_right_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Limits the picker to pictures, at most 100 per pick, and tags the request with
                // code 1 so the callback above accepts the result.
                pickerMedia.launch(new PickerMediaParameter()
                        .picture()
                        .max(100)
                        .requestCode(1));


            }
        });

    }

    private void findPic() {
        // The folder name is bound through the ? placeholder as a value, so the title is not
        // spliced into the SQL text.
        pictureModels = LitePal.where("folderName=?", title).find(PictureModel.class);
    }

    private ActivityResultLauncher<PickerMediaParameter> pickerMedia;

    @Override
    protected void onResume() {
        super.onResume();


    }

    private void showEmpty() {
        // The empty image is shown only when the album has no rows.
        if (pictureModels.size() > 0) {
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
