/*
 * Anime picture screen with a 2-column grid of four category buttons, plus a horizontal strip and
 * a 2-column grid of image paths from ItemRepository.getImagesByType("动漫"). A category tap records
 * a category string and a picture tap records an image path, and each then calls showVideoAd.
 * fragmentAdClose posts launchPending, which opens ImgDetailActivity or ImageActivity and clears
 * both fields. Here the feed ad is requested before any list is set up, and the adapters are
 * filled 500 ms after the repository read.
 */
package draw.box.tool.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.iimbi.gxinj.aaen.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import draw.box.tool.data.ItemRepository;
import draw.box.tool.activity.ImageActivity;
import draw.box.tool.activity.ImgDetailActivity;
import com.camera.xiangji.rcone.ad.AdFragment;
import draw.box.tool.adapter.BtnAdapter2;
import draw.box.tool.adapter.ImageAdapter;
import draw.box.tool.adapter.ImageAdapter2;
import com.camera.xiangji.rcone.decoration.GridSpaceItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 动漫
 */
public class ImageFrament extends AdFragment {

    @BindView(R.id.fl_feed)
    FrameLayout flFeed;

    @BindView(R.id.list1)
    RecyclerView list1;
    @BindView(R.id.btnList)
    RecyclerView btnList;
    @BindView(R.id.list2)
    RecyclerView list2;

    private ImageAdapter imageAdapter;
    private ImageAdapter2 image2Adapter;
    private BtnAdapter2 btnAdapter;
    /**
     * The category name sent to ImageActivity.start. Null means no category is pending.
     */
    private String pendingCategory;
    /**
     * Takes priority over pendingCategory in launchPending.
     */
    private String pendingImg;


    /**
     * Index order maps to the categories in onCategoryClick; for example, the third icon (position
     * 2) gives "人物".
     */
    private Integer[] btnIcons = {R.mipmap.c_btn01, R.mipmap.c_btn02,
            R.mipmap.c_btn03, R.mipmap.c_btn04};


    /**
     * Empty until loadImages replaces it.
     */
    private List<String> imagePaths = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_image;
    }


    @Override
    protected void init() {

        showFeedAd(flFeed);


        btnList.setLayoutManager(new GridLayoutManager(mContext, 2));
        btnList.addItemDecoration(new GridSpaceItemDecoration(2, QMUIDisplayHelper.dp2px(mContext, 10), QMUIDisplayHelper.dp2px(mContext, 9)));

        btnAdapter = new BtnAdapter2(Arrays.asList(btnIcons));
        btnList.setAdapter(btnAdapter);

        btnAdapter.setOnItemClickListener((adapter, view, position) -> {
            onCategoryClick(adapter, view, position);
        });

        list1.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));

        imageAdapter = new ImageAdapter();
        list1.setAdapter(imageAdapter);

        imageAdapter.setOnItemClickListener((adapter, view, position) -> {
            onImageItemClick(adapter, view, position);
        });

        list2.setLayoutManager(new GridLayoutManager(mContext, 2));
        list2.addItemDecoration(new GridSpaceItemDecoration(2, QMUIDisplayHelper.dp2px(mContext, 11), QMUIDisplayHelper.dp2px(mContext, 11)));

        image2Adapter = new ImageAdapter2();
        list2.setAdapter(image2Adapter);

        image2Adapter.setOnItemClickListener((adapter, view, position) -> {
            onImage2ItemClick(adapter, view, position);
        });


        scheduleLoad();

    }

    @Override
    protected void fragmentAdClose() {
        flFeed.post(()->{
            launchPending();
        });
    }


    private void launchPending(){
        // If both a picture and a category were tapped before this runs, only the picture opens,
        // and the reset below discards the category.
        if(pendingImg!=null){
            ImgDetailActivity.start(mContext, pendingImg);
        }else{
            if(pendingCategory!=null){
                ImageActivity.start(mContext, pendingCategory);
            }
        }

        // Both fields are cleared after every attempt, so a later call opens nothing left over.
        pendingImg = null;
        pendingCategory = null;
    }


    private void onCategoryClick(BaseQuickAdapter<?,?> adapter, View view, int position) {
        switch (position) {
            case 0:
                pendingCategory = "卡通";
                break;
            case 1:
                pendingCategory = "风景";
                break;
            case 2:
                pendingCategory = "人物";
                break;
            case 3:
                pendingCategory = "建筑";
                break;
            // A position outside 0–3 leaves any earlier pendingCategory in place, but the ad is
            // still shown.
            default:
                break;
        }
        showVideoAd();
    }


    private void onImageItemClick(BaseQuickAdapter<?,?> adapter, View view, int position) {
        // The adapter items are path strings, passed unchanged to ImgDetailActivity.start.
        pendingImg = imageAdapter.getItem(position);
        showVideoAd();
    }


    private void onImage2ItemClick(BaseQuickAdapter<?,?> adapter, View view, int position) {
        pendingImg = image2Adapter.getItem(position);
        showVideoAd();
    }


    private void loadImages() {
        imagePaths = ItemRepository.getImagesByType("动漫");
        // fillLists runs on the main thread at least 500 ms later and reads imagePaths as set
        // here.
        flFeed.postDelayed(()->fillLists(),500);
    }


    private void fillLists() {
        // Needs at least 100 paths, or subList throws IndexOutOfBoundsException. The strip gets
        // indices 10–49 (40 items), the grid gets 50–99 (50 items), and indices 0–9 are not shown.
        imageAdapter.setNewInstance(imagePaths.subList(10, 50));
        image2Adapter.setNewInstance(imagePaths.subList(50, 100));
    }


    private void scheduleLoad() {
        // Deferred to a later main-thread message, so init finishes before the repository is read.
        flFeed.post(this::loadImages);
    }


}
