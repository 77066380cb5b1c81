/*
 * Shows poster templates in twelve category tabs, each a PosterChildFragment, with banner ads. It
 * runs in two modes. Opened with start, a tapped template is remembered, a video ad is shown, and
 * the editor opens once the ad closes. Opened with choosePoster, the tapped template id is
 * returned to the caller at once. The intent's "position" picks the first tab shown.
 */
package com.camera.xiangji.rcone.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.camera.xiangji.rcone.R;
import com.camera.xiangji.rcone.ad.AdActivity;
import com.camera.xiangji.rcone.base.BaseFragment;
import com.camera.xiangji.rcone.fragment.PosterChildFragment;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部海报
 */
public class AllPosterActivity extends AdActivity {

    @BindView(com.iimbi.gxinj.aaen.R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.pager)
    QMUIViewPager viewPager;

    @BindView(R.id.tabs)
    QMUITabSegment tabSegment;

    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    /**
     * True when opened through choosePoster, which sets "choose"; taps then return a result
     * instead of opening the editor.
     */
    private boolean isEdit;
    /**
     * Template id from the last tap, kept until the ad closes so that adCloseCallBack can open it
     * in the editor.
     */
    private int clickImgId;

    /**
     * The pages are made in init with their category and tap listener; pages restored after a
     * recreation would have neither, so none are restored.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(null);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_all_poster;
    }

    @Override
    protected void init() {
        isEdit = getIntent().getBooleanExtra("choose", false);
        topBar.setTitle("海报模板库");
        topBar.addLeftBackImageButton().setOnClickListener(view -> finish());
        initPages();
        // The second banner container is looked up directly, since only the first is a bound
        // field.
        showSecondPageAd_TwoBanner(bannerView, findViewById(R.id.bannerView2));
    }

    @Override
    protected void adCloseCallBack() {
        super.adCloseCallBack();
        PosterEditActivity.startEdit(mContext, clickImgId);
    }

    private void initPages() {
        List<BaseFragment> list = new ArrayList<>();
        // itemNames and itemId are parallel arrays: entry i gives tab i its title and fragment i
        // its category, so both must keep the same length and order.
        String[] itemNames = new String[]{"创意", "节日", "早晚安", "招聘", "节气", "2021", "美食", "生日", "七夕", "运动", "极简", "粉色"};

        int[] itemId = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};

        int space = QMUIDisplayHelper.dp2px(mContext, 16);
        QMUITabBuilder builder = tabSegment.tabBuilder();
        for (int i = 0; i < itemNames.length; i++) {
            String tabTitle = itemNames[i];
            // Every tab uses the same two fixed colours for its normal and selected text.
            tabSegment.addTab(builder.setText(tabTitle).setColor(Color.parseColor("#6D413E"), Color.parseColor("#FFFFFF")).build(mContext));

            PosterChildFragment fragment = new PosterChildFragment();
            // The callback reads isEdit at tap time, by which point init has already set it from
            // the intent.
            fragment.setPosition(itemId[i], imgId -> {
                if (isEdit) {
                    Intent intent = new Intent();
                    intent.putExtra("imgId", imgId);
                    setResult(RESULT_OK, intent);
                    finish();
                    // Returning here skips the ad path, so no ad is shown in choose mode.
                    return;
                }
                clickImgId = imgId;
                showVideoAd();
            });
            list.add(fragment);
        }
        // A 2dp indicator marks the selected tab.
        tabSegment.setIndicator(new QMUITabIndicator(QMUIDisplayHelper.dp2px(mContext, 2), false, true));
        // Scrollable mode lets the twelve tabs scroll sideways, spaced and padded by 16dp.
        tabSegment.setMode(QMUITabSegment.MODE_SCROLLABLE);
        tabSegment.setItemSpaceInScrollMode(space);
        tabSegment.setPadding(space, 0, space, 0);

        tabSegment.notifyDataChanged();
        viewPager.setAdapter(new PageAdapter(getSupportFragmentManager(), list));
        viewPager.setCurrentItem(0, false);
        // false keeps the tabs built in the loop instead of taking titles from the adapter.
        tabSegment.setupWithViewPager(viewPager, false);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Runs after the segment is linked, so the selected tab follows the page. ViewPager clamps
        // the value to the page range; for example, start(context, 3) opens on the fourth
        // category.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }

    public static void start(Context mContext, int position) {
        Intent intent = new Intent(mContext, AllPosterActivity.class);
        intent.putExtra("position", position);
        mContext.startActivity(intent);
    }

    /**
     * Opens in choose mode with request code 101; on success the result intent carries the chosen
     * template under "imgId".
     */
    public static void choosePoster(Activity mContext, int position) {
        Intent intent = new Intent(mContext, AllPosterActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("choose", true);
        mContext.startActivityForResult(intent, 101);
    }

    private class PageAdapter extends FragmentPagerAdapter {

        private List<BaseFragment> list;

        public PageAdapter(FragmentManager fm, List<BaseFragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }
}
