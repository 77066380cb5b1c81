/*
 * ViewPager2 version of FragmentAdapter. It serves fragments from a list held by the caller, can
 * be hosted by an activity or a fragment, and takes optional titles. setupWithViewPager links a
 * TabLayout to the pager through TabLayoutMediator, naming each tab from titles only when the
 * title count equals the fragment count.
 */
package com.camera.xiangji.rcone.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.camera.xiangji.rcone.base.BaseFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;

public class FragmentAdapter2 extends FragmentStateAdapter {
    /**
     * The list is not null-checked here, unlike in FragmentAdapter, so callers must pass a
     * non-null list for getItemCount to work.
     */
    private final ArrayList<BaseFragment> fragments;
    private ArrayList<String> titles;

    public FragmentAdapter2(@NonNull FragmentActivity fragmentActivity, ArrayList<BaseFragment> fs) {
        super(fragmentActivity);
        fragments = fs;
    }

    public FragmentAdapter2(@NonNull FragmentActivity fragmentActivity, ArrayList<BaseFragment> fs, ArrayList<String> ts) {
        super(fragmentActivity);
        fragments = fs;
        titles = ts;
    }
    public FragmentAdapter2(@NonNull Fragment fragment, ArrayList<BaseFragment> fs) {
        super(fragment);
        fragments = fs;
    }

    public FragmentAdapter2(@NonNull Fragment fragment, ArrayList<BaseFragment> fs, ArrayList<String> ts) {
        super(fragment);
        fragments = fs;
        titles = ts;
    }
    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
    public void setupWithViewPager(TabLayout tabLayout,ViewPager2 viewPager2){
        // The true argument turns on auto-refresh, so the tabs are rebuilt when the adapter's data
        // changes.
        TabLayoutMediator mediator=new TabLayoutMediator(tabLayout,viewPager2,true,(tab, position) -> {
            // If titles is missing or its size differs from the fragment count, the tabs are left
            // without text.
            if (titles != null && titles.size() == fragments.size()) {
                tab.setText(titles.get(position));
            }
        });
        // TabLayoutMediator throws IllegalStateException if the ViewPager2 has no adapter yet, so
        // set this adapter on the pager before calling this method.
        mediator.attach();
    }
}
