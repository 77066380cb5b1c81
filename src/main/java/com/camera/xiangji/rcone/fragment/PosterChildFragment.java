/*
 * One page of a poster picker: a two-column grid of drawable resource ids for one category.
 * Tapping an item's user child reports that item's id through ChoosePosterListener. The host calls
 * setPosition to choose the category row and the listener. init then builds the adapter and grid,
 * and loadData fills them from a fixed table. The selected row is copied into dataList and handed
 * to the adapter.
 */
package com.camera.xiangji.rcone.fragment;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.camera.xiangji.rcone.R;
import com.camera.xiangji.rcone.adapter.AllPosterAdapter;
import com.camera.xiangji.rcone.base.BaseFragment;
import com.camera.xiangji.rcone.decoration.GridSpaceItemDecoration;
import com.camera.xiangji.rcone.util.ChoosePosterListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PosterChildFragment extends BaseFragment {

    @BindView(R.id.list)
    RecyclerView list;
    private List<Integer> dataList = new ArrayList<>();
    private AllPosterAdapter adapter;
    /**
     * Row of allTmp to show; 0 by default, valid range 0 to 11.
     */
    private int imgPosition = 0;
    private ChoosePosterListener choosePosterListener;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_poster_child;
    }

    /**
     * Has to be called before init runs, because init reads imgPosition only once and the child
     * click handler dereferences choosePosterListener on every tap.
     */
    public void setPosition(int p, ChoosePosterListener choosePosterListener) {
        imgPosition = p;
        this.choosePosterListener = choosePosterListener;
    }

    @Override
    protected void init() {
        adapter = new AllPosterAdapter();
        // Only taps on the child with id user inside an item fire the listener below. No item
        // click listener is set, so taps elsewhere on an item trigger nothing here.
        adapter.addChildClickViewIds(R.id.user);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // this.adapter is needed because the lambda parameter named adapter shadows the field.
            // The item passed on is the Integer resource id at that position.
            choosePosterListener.choosePoster(this.adapter.getItem(position));
        });
        list.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // The spacing values are passed as plain numbers, not converted through dp2px as the other
        // grids are.
        list.addItemDecoration(new GridSpaceItemDecoration(2, 6, 6));
        list.setAdapter(adapter);
        loadData(imgPosition);
    }

    private void loadData(int p) {
        // Each named array holds ten resource ids, at indexes 0 to 9.
        Integer[] ones = new Integer[]{R.mipmap.jieqi1_0, R.mipmap.jieqi1_1, R.mipmap.jieqi1_2, R.mipmap.jieqi1_3,
                R.mipmap.jieqi1_4, R.mipmap.jieqi1_5, R.mipmap.jieqi1_6, R.mipmap.jieqi1_7,
                R.mipmap.jieqi1_8, R.mipmap.jieqi1_9};
        Integer[] twos = new Integer[]{R.mipmap.two1_0, R.mipmap.two1_1, R.mipmap.two1_2, R.mipmap.two1_3,
                R.mipmap.two1_4, R.mipmap.two1_5, R.mipmap.two1_6, R.mipmap.two1_7,
                R.mipmap.two1_8, R.mipmap.two1_9};
        Integer[] threes = new Integer[]{R.mipmap.meishi0, R.mipmap.meishi1, R.mipmap.meishi2, R.mipmap.meishi3,
                R.mipmap.meishi4, R.mipmap.meishi5, R.mipmap.meishi6, R.mipmap.meishi7,
                R.mipmap.meishi8, R.mipmap.meishi9};
        Integer[] fours = new Integer[]{R.mipmap.shengri0, R.mipmap.shengri1, R.mipmap.shengri2, R.mipmap.shengri3,
                R.mipmap.shengri4, R.mipmap.shengri5, R.mipmap.shengri6, R.mipmap.shengri7,
                R.mipmap.shengri8, R.mipmap.shengri9};
        Integer[] fives = new Integer[]{R.mipmap.qixi0, R.mipmap.qixi1, R.mipmap.qixi2, R.mipmap.qixi3,
                R.mipmap.qixi4, R.mipmap.qixi5, R.mipmap.qixi6, R.mipmap.qixi7,
                R.mipmap.qixi8, R.mipmap.qixi9};
        Integer[] sixs = new Integer[]{R.mipmap.yundong0, R.mipmap.yundong1, R.mipmap.yundong2, R.mipmap.yundong3,
                R.mipmap.yundong4, R.mipmap.yundong5, R.mipmap.yundong6, R.mipmap.yundong7,
                R.mipmap.yundong8, R.mipmap.yundong9};
        Integer[] sevens = new Integer[]{R.mipmap.jijian0, R.mipmap.jijian1, R.mipmap.jijian2, R.mipmap.jijian3,
                R.mipmap.jijian4, R.mipmap.jijian5, R.mipmap.jijian6, R.mipmap.jijian7,
                R.mipmap.jijian8, R.mipmap.jijian9};
        Integer[] eights = new Integer[]{R.mipmap.fense0, R.mipmap.fense1, R.mipmap.fense2, R.mipmap.fense3,
                R.mipmap.fense4, R.mipmap.fense5, R.mipmap.fense6, R.mipmap.fense7,
                R.mipmap.fense8, R.mipmap.fense9};
        // The table has twelve rows: four inline arrays at indexes 0 to 3, then ones through
        // eights at 4 to 11. For example, p = 5 selects twos, and p = 12 or more throws
        // ArrayIndexOutOfBoundsException.
        Integer[][] allTmp = new Integer[][]{
                new Integer[]{R.mipmap.chuangyi0, R.mipmap.chuangyi1, R.mipmap.chuangyi2, R.mipmap.chuangyi3,
                        R.mipmap.chuangyi4, R.mipmap.chuangyi5, R.mipmap.chuangyi6, R.mipmap.chuangyi7,
                        R.mipmap.chuangyi8, R.mipmap.chuangyi9},
                new Integer[]{R.mipmap.jieri0, R.mipmap.jieri1, R.mipmap.jieri2, R.mipmap.jieri3,
                        R.mipmap.jieri4, R.mipmap.jieri5, R.mipmap.jieri6, R.mipmap.jieri7,
                        R.mipmap.jieri8, R.mipmap.jieri9},
                new Integer[]{R.mipmap.zaowanan0, R.mipmap.zaowanan1, R.mipmap.zaowanan2, R.mipmap.zaowanan3,
                        R.mipmap.zaowanan4, R.mipmap.zaowanan5, R.mipmap.zaowanan6, R.mipmap.zaowanan7,
                        R.mipmap.zaowanan8, R.mipmap.zaowanan9},
                new Integer[]{R.mipmap.zhaopin0, R.mipmap.zhaopin1, R.mipmap.zhaopin2, R.mipmap.zhaopin3,
                        R.mipmap.zhaopin4, R.mipmap.zhaopin5, R.mipmap.zhaopin6, R.mipmap.zhaopin7,
                        R.mipmap.zhaopin8, R.mipmap.zhaopin9},
                ones, twos, threes, fours, fives, sixs, sevens, eights,
        };
        // The pager rebuilds the page's view when it comes back, so the list starts over each time.
        dataList.clear();
        // Arrays.asList wraps the row, and addAll copies its ten ids into dataList, so the adapter
        // gets the fragment's own list.
        dataList.addAll(Arrays.asList(allTmp[p]));
        adapter.setList(dataList);
    }
}
