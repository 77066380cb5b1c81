/*
 * Home screen with a four-tab strip of two-line titles and a vertical article list fed from
 * ItemRepository.getArticles(). After loading, the list shows the first 20 articles, and tapping a
 * tab marks it selected and swaps in a fixed slice of the same articles. Tapping an article stores
 * it and calls showVideoAd. fragmentAdClose then posts launchSelected, which opens
 * ArticleDetailActivity for that article and clears the selection.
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
import com.camera.xiangji.rcone.activity.ArticleDetailActivity;
import com.camera.xiangji.rcone.ad.AdFragment;
import draw.box.tool.adapter.ChoiceAdapter;
import draw.box.tool.adapter.MoreItemAdapter;
import com.camera.xiangji.rcone.decoration.GridSpaceItemDecoration;
import com.camera.xiangji.rcone.entity.DataModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeFrament extends AdFragment {

    @BindView(R.id.fl_feed)
    FrameLayout flFeed;

    @BindView(R.id.btnList)
    RecyclerView btnList;
    @BindView(R.id.list1)
    RecyclerView list1;

    private ChoiceAdapter choiceAdapter;
    private MoreItemAdapter moreAdapter;
    private DataModel selectedModel;
    /**
     * Empty until loadData replaces it. The tab slices read whatever list this field holds at tap
     * time.
     */
    private List<DataModel> dataList = new ArrayList<>();

    /**
     * Each "\n" splits a title over two lines. The array index is the position that onTabClick
     * switches on.
     */
    private String[] tabTitles = {"漫画\n指南", "经典\n漫画", "优质\n漫画", "漫画\n大全"};

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_ui;
    }

    @Override
    protected void init() {

        btnList.setLayoutManager(new GridLayoutManager(mContext, 4));
        btnList.addItemDecoration(new GridSpaceItemDecoration(4, QMUIDisplayHelper.dp2px(mContext,0), QMUIDisplayHelper.dp2px(mContext,6)));

        choiceAdapter = new ChoiceAdapter(Arrays.asList(tabTitles));
        btnList.setAdapter(choiceAdapter);

        choiceAdapter.setOnItemClickListener((adapter, view, position) -> {
            onTabClick(adapter, view, position);
        });

        list1.setLayoutManager(new LinearLayoutManager(mContext));

        moreAdapter = new MoreItemAdapter();
        list1.setAdapter(moreAdapter);

        moreAdapter.setOnItemClickListener((adapter, view, position) -> {
            onItemClick(adapter, view, position);
        });


        scheduleLoad();

        showFeedAd(flFeed);

    }


    @Override
    protected void fragmentAdClose() {
        btnList.post(() -> {
           launchSelected();
        });
    }


    private void launchSelected() {
        if (selectedModel != null) {
            ArticleDetailActivity.showDetail(mContext, selectedModel);
        }
        // Cleared after every attempt, so each tap opens at most one article.
        selectedModel = null;
    }


    private void onTabClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The selection changes before the switch runs, even for positions the switch ignores.
        choiceAdapter.selectPosition(position);

        switch (position) {
            case 0:
                // Tab 0 shows 35 articles (indices 0–34) and tabs 1–3 show 20 each, ending at
                // index 94. The list needs at least 95 articles, or subList throws
                // IndexOutOfBoundsException.
                moreAdapter.setNewInstance(dataList.subList(0, 35));
                break;
            case 1:
                moreAdapter.setNewInstance(dataList.subList(35, 55));
                break;
            case 2:
                moreAdapter.setNewInstance(dataList.subList(55, 75));
                break;
            case 3:
                moreAdapter.setNewInstance(dataList.subList(75, 95));
                break;
            default:
                break;
        }
    }


    private void onItemClick(BaseQuickAdapter<?,?> adapter, View view, int position) {
        selectedModel = moreAdapter.getItem(position);
        showVideoAd();
    }


    private void loadData() {
        dataList = ItemRepository.getArticles();
        // Filled one main-thread message after the load, posted on btnList like the load itself.
        btnList.post(() -> fillMoreList());
    }


    private void fillMoreList() {
        // Initial view of indices 0–19, which lie inside tab 0's range of 0–34. This call marks no
        // tab as selected.
        moreAdapter.setNewInstance(dataList.subList(0, 20));
    }


    private void scheduleLoad() {
        btnList.post(this::loadData);
    }


}
