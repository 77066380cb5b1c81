/*
 * Builds the app's main screen: four bottom tabs paired by index with four pages in a pager that
 * cannot be swiped, plus an ad banner. init runs its steps in a fixed order: it builds the tabs,
 * then the pages, and then links the pager to the tabs, after which the tab segment switches pages
 * as the user taps. Ad behaviour depends on the static flags in AdConfig, which are read when the
 * screen starts.
 */
package com.camera.xiangji.rcone;

import android.graphics.Typeface;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.camera.xiangji.rcone.ad.AdActivity;
import com.camera.xiangji.rcone.ad.AdConfig;
import com.camera.xiangji.rcone.ad.AdManager;
import com.camera.xiangji.rcone.base.BaseFragment;
import com.camera.xiangji.rcone.fragment.ArticleFrament;
import com.camera.xiangji.rcone.fragment.HomeFrament;
import com.camera.xiangji.rcone.fragment.PosterFrament;
import com.camera.xiangji.rcone.fragment.SettingFragment;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends AdActivity {

    @BindView(R.id.pager)
    QMUIViewPager viewPager;

    @BindView(R.id.tabs)
    QMUITabSegment tabSegment;

    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    /**
     * Holds the page fragments in tab order, so the fragment at index i is shown for tab i.
     */
    private ArrayList<BaseFragment> mPages;

    private Map<String, Boolean> dialogMap = new HashMap<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        // Applies the fade animations to the transition into this screen.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        initTabs();

        initPages();

        showDialogAd();
    }

    private void showDialogAd() {
        // When ads are disabled nothing is requested: neither the full-screen video nor the
        // banner.
        if (AdConfig.adDisable) return;
        // Only the value 2 preloads a full-screen video ad; any other value goes straight to the
        // banner.
        if (AdConfig.vacation == 2) {
            AdManager.getInstance().setActivity(this).loadFullVideoAd(false);
        }
        showSecondPage_OneBanner(bannerView);
    }

    private void initTabs() {
        // One builder is reused for all four tabs. The style set here carries into each tab, and
        // each chain below overwrites the drawables and text before build.
        QMUITabBuilder builder = tabSegment.tabBuilder();
        builder.setTypeface(null, Typeface.DEFAULT_BOLD);
        // Text is 11sp, converted to pixels, in both the normal and selected states, and the icon
        // scale is 1, so selecting a tab changes only its icon.
        builder.setSelectedIconScale(1.0f)
                .setTextSize(QMUIDisplayHelper.sp2px(this, 11), QMUIDisplayHelper.sp2px(this, 11))
                .setDynamicChangeIconColor(false);
        QMUITab tab = builder
                .setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_nor))
                .setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_sel))
                .setText("首页")
                .setDynamicChangeIconColor(false)
                .skinChangeWithTintColor(false)
                .build(this);
        QMUITab tab1 = builder
                .setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_nor))
                .setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_sel))
                .setText("个性海报")
                .setDynamicChangeIconColor(false)
                .skinChangeWithTintColor(false)
                .build(this);
        QMUITab tab2 = builder
                .setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab3_nor))
                .setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab3_sel))
                .setText("变美秘籍")
                .setDynamicChangeIconColor(false)
                .skinChangeWithTintColor(false)
                .build(this);

        QMUITab tab3 = builder
                .setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab5_nor))
                .setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab5_sel))
                .setText("我的")
                .setDynamicChangeIconColor(false)
                .skinChangeWithTintColor(false)
                .build(this);

        // Tabs must be added in the same order as the fragments in initPages, because the segment
        // and the pager are matched by position.
        tabSegment.addTab(tab);
        tabSegment.addTab(tab1);
        tabSegment.addTab(tab2);
        tabSegment.addTab(tab3);

        // Makes the segment lay out the tabs just added.
        tabSegment.notifyDataChanged();

    }

    private void initPages() {
        mPages = new ArrayList<>();
        mPages.add(new HomeFrament());
        mPages.add(new PosterFrament());
        mPages.add(new ArticleFrament());
        mPages.add(new SettingFragment());

        viewPager.setAdapter(new PageAdapter(getSupportFragmentManager(), mPages));
        // Swiping is off, so pages change only through tab taps.
        viewPager.setSwipeable(false);
        // false keeps the tabs built in initTabs instead of taking titles from the adapter.
        tabSegment.setupWithViewPager(viewPager, false);
    }


    /**
     * Serves the fixed fragment list. getItem returns the stored instance rather than making a new
     * one, and the count is the list size, four here.
     */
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
