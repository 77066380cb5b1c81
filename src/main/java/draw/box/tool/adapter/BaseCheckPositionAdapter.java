package draw.box.tool.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * The base adapter for features which requires "only one item can be checked at a time"
 * in the data source.
 * 在列表中显示当前选中位置的adapter
 */
public abstract class BaseCheckPositionAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {

    /**
     * 记录当前选中的position
     */
    protected int checkedPosition = 0;

    public BaseCheckPositionAdapter(int layoutResId) {
        super(layoutResId);
    }

    public BaseCheckPositionAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }


    /**
     * Returns the currently checked position.
     * 获取当前选中的position
     */
    public int getCheckedPosition() {
        return checkedPosition;
    }

    /**
     * @return the currently checked item.
     */
    @Nullable
    public T getCheckedItem() {
        // checkedPosition can be -1, as in JigsawModelAdapter, or left past the end after the list
        // shrinks, so it is range-checked before getItem.
        if (checkedPosition < 0 || checkedPosition >= getItemCount()) {
            return null;
        }
        return getItem(checkedPosition);
    }

    /**
     * Check the item at the specified position.
     *
     * @param position The position index to be checked.
     * @return false if nothing changes and no refreshing triggered.
     */
    public boolean selectPosition(int position) {
        if (checkedPosition == position) {
            return false;
        }
        // Rejects positions past the last item. With an empty list, every position from 0 up is
        // rejected.
        if (position >  getItemCount() -1) {
            return false;
        }
        int prev = checkedPosition;
        checkedPosition = position;
        // Both the old row and the new row are rebound, so each convert() sees the new
        // checkedPosition.
        notifyItemChanged(prev);
        notifyItemChanged(checkedPosition);
        return true;
    }

    /**
     * Check the specified item.
     *
     * @param item The item in the data to be checked.
     * @return false if nothing changes and no refreshing triggered.
     */
    public boolean selectItem(T item) {
        // Selection goes through the item's index, so equal items all map to the first matching
        // position.
        return selectPosition(getItemPosition(item));
    }
}
