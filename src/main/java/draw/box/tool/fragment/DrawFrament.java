/*
 * Builds a drawing screen from three lists: a 3-column grid of six icon buttons, a horizontal
 * strip of pictures and a 2-column grid of pictures, both taken from the repository's "插画" models.
 * A tap only records what to open, a number for a button or an image string for a picture, and
 * then calls showVideoAd. fragmentAdClose later posts launchPending, which opens DrawActivity or
 * ImgDetailActivity from that record and clears it. Data loading is deferred through flFeed.post,
 * so init returns before ItemRepository is queried, and the adapters are filled one more posted
 * message after that.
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
import draw.box.tool.activity.DrawActivity;
import draw.box.tool.activity.ImgDetailActivity;
import com.camera.xiangji.rcone.ad.AdFragment;
import draw.box.tool.adapter.BtnAdapter;
import draw.box.tool.adapter.DrawAdapter;
import draw.box.tool.adapter.DrawAdapter2;
import com.camera.xiangji.rcone.decoration.GridSpaceItemDecoration;
import com.camera.xiangji.rcone.entity.DataModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 绘画
 */
public class DrawFrament extends AdFragment {
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;

    @BindView(R.id.list1)
    RecyclerView list1;
    @BindView(R.id.list2)
    RecyclerView list2;
    @BindView(R.id.btnList)
    RecyclerView btnList;

    private DrawAdapter drawAdapter;
    private DrawAdapter2 draw2Adapter;
    private BtnAdapter btnAdapter;
    /**
     * Image waiting for the ad to close. It is ignored while pendingSize is set.
     */
    private String pendingImg;
    /**
     * -1 means no button choice is pending. Any other value makes launchPending open DrawActivity
     * with it.
     */
    private int pendingSize = -1;
    /**
     * Empty until loadDrawData replaces the whole list.
     */
    private List<DataModel> list = new ArrayList<>();

    /**
     * Order matters: a button's adapter position is its index here, and that position picks the
     * value in onBtnItemClick.
     */
    private Integer[] btnIcons = {R.mipmap.a_btn01, R.mipmap.a_btn02, R.mipmap.a_btn03,
            R.mipmap.a_btn04, R.mipmap.a_btn05, R.mipmap.a_btn06};


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_draw;
    }


    @Override
    protected void init() {

        // Three columns with six icons gives two rows.
        btnList.setLayoutManager(new GridLayoutManager(mContext, 3));
        btnList.addItemDecoration(new GridSpaceItemDecoration(3, QMUIDisplayHelper.dp2px(mContext, 10), QMUIDisplayHelper.dp2px(mContext, 10)));

        btnAdapter = new BtnAdapter(Arrays.asList(btnIcons));
        btnList.setAdapter(btnAdapter);
        btnAdapter.setOnItemClickListener((adapter, view, position) -> {
            onBtnItemClick(adapter, view, position);
        });


        list1.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

        drawAdapter = new DrawAdapter();
        list1.setAdapter(drawAdapter);

        drawAdapter.setOnItemClickListener((adapter, view, position) -> {
            onDrawItemClick(adapter, view, position);
        });

        list2.setLayoutManager(new GridLayoutManager(mContext, 2));
        list2.addItemDecoration(new GridSpaceItemDecoration(2, QMUIDisplayHelper.dp2px(mContext, 11), QMUIDisplayHelper.dp2px(mContext, 11)));

        draw2Adapter = new DrawAdapter2();
        list2.setAdapter(draw2Adapter);

        draw2Adapter.setOnItemClickListener((adapter, view, position) -> {
            onDraw2ItemClick(adapter, view, position);
        });


        // Only queued here, so showFeedAd below is called before loadDrawData runs on a later
        // main-thread message.
        scheduleLoad();

        showFeedAd(flFeed);

    }


    @Override
    protected void fragmentAdClose() {
        // Posting delays the launch by one main-thread message instead of starting an activity
        // inside this callback.
        flFeed.post(()->{
            launchPending();
        });
    }


    private void launchPending(){

        // If both fields were set, only DrawActivity starts, and the reset below discards the
        // image.
        if(pendingSize!=-1){
            DrawActivity.Companion.start(mContext, pendingSize);
        }else{
            if(pendingImg!=null){
                ImgDetailActivity.start(mContext, pendingImg);
            }
        }

        // Both fields are cleared after every attempt, so one tap leads to at most one screen.
        pendingSize = -1;
        pendingImg = null;
    }


    // maps each button position to the brush size passed on to DrawActivity
    private void onBtnItemClick(BaseQuickAdapter<?,?> adapter, View view, int position) {
        // For example, tapping the third button (position 2) sets 95, which
        // DrawActivity.Companion.start receives once launchPending runs.
        switch (position) {
            case 0:
                pendingSize = 7;
                break;
            case 1:
                pendingSize = 15;
                break;
            case 2:
                pendingSize = 95;
                break;
            case 3:
                pendingSize = 50;
                break;
            case 4:
                pendingSize = 3;
                break;
            case 5:
                pendingSize = 40;
                break;
            // Unknown positions keep any earlier pendingSize but still show the ad.
            default:
                break;
        }
        showVideoAd();
    }


    private void onDrawItemClick(BaseQuickAdapter<?,?> adapter, View view, int position) {
        // The model's img string is what ImgDetailActivity.start later receives. A second tap
        // before launchPending runs overwrites it.
        DataModel model = drawAdapter.getItem(position);
        pendingImg = model.img;
        showVideoAd();
    }


    private void onDraw2ItemClick(BaseQuickAdapter<?,?> adapter, View view, int position) {
        DataModel model = draw2Adapter.getItem(position);
        pendingImg = model.img;
        showVideoAd();
    }


    private void loadDrawData() {
        // Runs on the main thread because scheduleLoad posted it. fillLists is posted again rather
        // than called directly.
        list = ItemRepository.getModelsByType("插画");
        flFeed.post(()->fillLists(list));
    }


    private void fillLists(List<DataModel> data) {
        // Needs at least 200 models, or subList throws IndexOutOfBoundsException. The strip gets
        // indices 20–49 (30 items) and the grid gets 140–199 (60 items).
        drawAdapter.setNewInstance(data.subList(20, 50));
        draw2Adapter.setNewInstance(data.subList(140, 200));
    }


    private void scheduleLoad() {
        flFeed.post(this::loadDrawData);
    }


}
