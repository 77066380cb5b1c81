/*
 * Pager adapter for the older ViewPager over a fixed list of fragments, with optional tab titles.
 * A null fragment list becomes an empty one, so the count is 0 rather than a crash.
 */
package com.camera.xiangji.rcone.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.camera.xiangji.rcone.base.BaseFragment;

import java.util.ArrayList;

public class FragmentAdapter extends FragmentPagerAdapter {
    private ArrayList<BaseFragment> fragments;
    private ArrayList<String> titles;

    public FragmentAdapter(FragmentManager manager, ArrayList<BaseFragment> fs) {
        super(manager);
        fragments = fs;
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
    }

    public FragmentAdapter(FragmentManager manager, ArrayList<BaseFragment> fs, ArrayList<String> ts) {
        super(manager);
        fragments = fs;
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        titles = ts;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the instance stored in the list, so the position must lie in 0..size-1.
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are used only when the counts match. For example, 3 fragments with 2 titles falls
        // back to the PagerAdapter default, which is null.
        if (titles != null && titles.size() == fragments.size()) {
            return titles.get(position);
        } else {
            return super.getPageTitle(position);
        }

    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
