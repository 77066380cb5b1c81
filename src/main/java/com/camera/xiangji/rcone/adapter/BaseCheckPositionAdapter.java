/*
 * Adds single selection to BaseQuickAdapter. One shared int, baseCheckPosition, marks the checked
 * row, and each subclass's convert compares it with getItemPosition(item) to draw the row as
 * selected or plain. updateCheckPosition moves the mark and rebinds the old and new rows, and
 * updateCheckPositionByData first turns an item into its index. getCheckData and updateCheckData
 * read or replace the checked item. Subclasses set the start value in their constructors, where -1
 * means nothing is checked.
 */
package com.camera.xiangji.rcone.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * Describe : 检查位置
 */
public abstract class BaseCheckPositionAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {

    public BaseCheckPositionAdapter(int layoutResId) {
        super(layoutResId);
    }

    public BaseCheckPositionAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    /**
     * Index of the checked row. It is the Java default 0 until a subclass constructor assigns it.
     */
    protected int baseCheckPosition;

    /**
     * 更新检查位置
     */
    public boolean updateCheckPosition(int checkPosition) {
        // Tapping the row that is already checked returns false and redraws nothing.
        if (baseCheckPosition == checkPosition) {
            return false;
        }
        // Indexes past the end are rejected. For example, with 5 items a checkPosition of 5 fails
        // because 5 > 4.
        if (checkPosition > getItemCount() - 1) {
            return false;
        }
        //取消原本选中
        int tempChagePosition = baseCheckPosition;
        //记录点击的Item的position
        baseCheckPosition = checkPosition;
        //改变新旧Item选中状态
        notifyItemChanged(tempChagePosition);
        // Both rows are notified so convert runs for each: the old one redraws as plain and the
        // new one as selected. Moving the mark from 2 to 4 rebinds rows 2 and 4.
        notifyItemChanged(baseCheckPosition);
        return true;
    }

    /**
     * 更新检查位置根据数据
     */
    public boolean updateCheckPositionByData(T data) {
        int checkPosition = getItemPosition(data);
        return updateCheckPosition(checkPosition);
    }

    /**
     * 更新检查数据
     */
    public void updateCheckData(T checkData) {
        // The checked item is replaced only while a position is set (not negative).
        if (baseCheckPosition >= 0) {
            setData(baseCheckPosition, checkData);
        }
    }

    /**
     * 获得基地检查位置
     */
    public int getBaseCheckPosition() {
        return baseCheckPosition;
    }

    public T getCheckData() {
        // The bounds check makes this return null for -1 or for an index beyond the current list
        // size.
        if (baseCheckPosition >= 0 && baseCheckPosition < getItemCount()) {
            return getItem(baseCheckPosition);
        } else {
            return null;
        }
    }
}
