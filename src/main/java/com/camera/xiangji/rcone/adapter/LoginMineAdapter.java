/*
 * Shows each Integer in the caller's list as a drawable in iv_item, one icon per row, with no
 * selection state.
 */
package com.camera.xiangji.rcone.adapter;

import com.camera.xiangji.rcone.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class LoginMineAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public LoginMineAdapter(List<Integer> data) {
        super(R.layout.login_item_mine, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, Integer icon) {
        // Each value must be a valid drawable resource ID for setImageResource to show an image.
        helper.setImageResource(R.id.iv_item,icon);
    }
}
