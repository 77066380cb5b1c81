/*
 * Lets the user build a poster from a background image, bitmap stickers and a text sticker, then
 * flattens contentView into a PNG. The background comes from a resource id or a file path in the
 * intent, and a poster chosen later replaces it through onActivityResult. Stickers come from a
 * horizontal list or from the photo picker registered in init. Saving goes through an ad: the save
 * button shows loading and a video ad, and adCloseCallBack waits one second before save runs. save
 * requests storage permission, captures contentView, writes it under the app's image folder,
 * passes it to BitmapUtils.ablumUpdate and finishes.
 */
package com.camera.xiangji.rcone.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.camera.xiangji.rcone.App;
import com.camera.xiangji.rcone.R;
import com.camera.xiangji.rcone.ad.AdActivity;
import com.camera.xiangji.rcone.adapter.Filter_Sticker_Adapter;
import com.camera.xiangji.rcone.entity.PickerMediaParameter;
import com.camera.xiangji.rcone.util.BLStickerUtils;
import com.camera.xiangji.rcone.util.BitmapUtils;
import com.camera.xiangji.rcone.util.MyPermissionsUtils;
import com.camera.xiangji.rcone.view.BLStickerInfo;
import com.camera.xiangji.rcone.view.PickerMediaContract;
import com.camera.xiangji.rcone.view.StickerView;
import com.camera.xiangji.rcone.view.TextStickerView;
import com.muzhi.camerasdk.library.views.HorizontalListView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PosterEditActivity extends AdActivity {

    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.contentView)
    ViewGroup contentView;
    /**
     * Resource id of the background image; -1 when the intent carries no "imgId".
     */
    private int imgId;
    @BindView(com.iimbi.gxinj.aaen.R.id.sticker)
    StickerView stickerView;
    @BindView(com.iimbi.gxinj.aaen.R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.textStickerView)
    TextStickerView textStickerView;

    @BindView(R.id.sticker_listview)
    HorizontalListView mHlvSticker;

    private List<BLStickerInfo> mStickerData = new ArrayList<>();
    private Filter_Sticker_Adapter mStickerAdapter;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    /**
     * Opens the editor on an image file path; startEdit opens it on a resource id instead.
     */
    public static void showDetail(Context context, String path) {
        Intent intent = new Intent(context, PosterEditActivity.class);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_poster_edit;
    }

    @Override
    protected void init() {
        topBar.addLeftBackImageButton().setOnClickListener(view -> {
            finish();

        });
        topBar.setTitle("海报制作");
        // The save button only shows loading and a video ad; the actual save continues in
        // adCloseCallBack.
        topBar.addRightImageButton(R.mipmap.ic_ps_save, R.id.qmui_dialog_edit_right_icon).setOnClickListener(view -> {
            showLoading("");
            showVideoAd();
        });
        imgId = getIntent().getIntExtra("imgId", -1);
        Glide.with(mContext).load(imgId).into(iv);
        // If both extras are present, this later Glide request into iv replaces the imgId one, so
        // a non-empty path wins.
        mPath = getIntent().getStringExtra("path");
        if (!TextUtils.isEmpty(mPath)) {
            Glide.with(mContext).load(mPath).into(iv);

        }

        mStickerData = BLStickerUtils.createStickerInfoList();
        mStickerAdapter = new Filter_Sticker_Adapter(this, mStickerData);
        mHlvSticker.setAdapter(mStickerAdapter);
        // A tap decodes the chosen sticker's drawable into a bitmap, adds it to the sticker layer
        // and hides the list again.
        mHlvSticker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bitmap overlay = BitmapFactory.decodeResource(getResources(),
                        mStickerAdapter.getItem(position).getDrawableId());
                stickerView.addBitImage(overlay);
                mHlvSticker.setVisibility(View.GONE);
            }
        });
        showSecondPageAd_TwoBanner(bannerView, findViewById(R.id.bannerView2));
        // The launcher must be registered here in init so selectPic can launch it later. Only the
        // first picked item is decoded and added as a sticker.
        pickerMedia = registerForActivityResult(new PickerMediaContract(), result -> {
            if (result.isPicker()) {
                stickerView.addBitImage(BitmapFactory.decodeFile(result.getResultData().get(0).getPath()));
            }
        });

    }

    @Override
    protected void adCloseCallBack() {
        super.adCloseCallBack();
        // save runs one second after the ad closes, posted through topBar's handler.
        topBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                save();
            }
        }, 1000);
    }

    private void save() {
        hideLoading();

        MyPermissionsUtils.requestPermissionsTurn(mActivity, new MyPermissionsUtils.HavePermissionListener() {
            @Override
            public void havePermission() {
                // Delete handles on both sticker layers are cleared first so they don't end up in
                // the captured image.
                stickerView.clearDelRect();
                textStickerView.clearDelRect();
                // The drawing cache is enabled only long enough to copy it; createBitmap makes a
                // copy, so the bitmap survives the cache being disabled on the next line.
                contentView.setDrawingCacheEnabled(true);
                Bitmap bitmap = Bitmap.createBitmap(contentView.getDrawingCache());
                contentView.setDrawingCacheEnabled(false);
                if (null != bitmap) {
                    String path = App.getContext().getImgPath();
                    File f = new File(path);
                    // Creates the image folder and any missing parents on first save.
                    if (!f.exists()) {
                        f.mkdirs();

                    }
                    // Each file is named by the current time in milliseconds, so repeated saves
                    // don't overwrite each other.
                    path = path + "/" + System.currentTimeMillis() + ".png";
                    BitmapUtils.saveBitmap(bitmap, path);
                    BitmapUtils.ablumUpdate(mContext, path);
                    hideLoading();
                    showSuccessTip(contentView, "保存成功");
                    finish();
                }
            }
        }, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. Code 101 swaps the background for the returned resource
        // id, and code 102 applies the text and size from AddTextActivity.
        if (resultCode == RESULT_OK) {
            if (101 == requestCode) {
                imgId = data.getIntExtra("imgId", -1);
                Glide.with(mContext).load(imgId).into(iv);
            } else if (102 == requestCode) {
                textStickerView.setText(data.getStringExtra("text"));
                // Falls back to a size of 12 when the result carries no "size" extra.
                textStickerView.setTextSize(data.getFloatExtra("size", 12));

            }
        }

    }

    public static void startEdit(Context activity, int imgId) {
        Intent intent = new Intent(activity, PosterEditActivity.class);
        intent.putExtra("imgId", imgId);
        activity.startActivity(intent);

    }

    /**
     * Set in init; selectPic relies on that registration having happened first.
     */
    private ActivityResultLauncher<PickerMediaParameter> pickerMedia;
    private String mPath;

    private void selectPic() {
        pickerMedia.launch(new PickerMediaParameter().picture());
    }

    /**
     * Every button first hides the sticker list. edit1 opens the poster chooser, edit2 shows the
     * sticker list again, edit3 opens the photo picker, and edit4 asks for text with request code
     * 102.
     */
    @OnClick({R.id.edit1, R.id.edit2, R.id.edit3, R.id.edit4})
    public void onViewClick(View view) {
        mHlvSticker.setVisibility(View.GONE);
        switch (view.getId()) {
            case R.id.edit1:
                AllPosterActivity.choosePoster(this, 0);
                break;
            case R.id.edit2:
                onStickerClick();
                break;
            case R.id.edit3:
                selectPic();
                break;
            case R.id.edit4:
                startActivityForResult(new Intent(mContext, AddTextActivity.class), 102);
                break;
        }
    }

    private void onStickerClick() {
        mHlvSticker.setVisibility(View.VISIBLE);
    }


}
