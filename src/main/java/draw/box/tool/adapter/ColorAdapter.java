/*
 * Color swatch picker built on BaseCheckPositionAdapter. Each Integer color fills a v_item view,
 * the final entry shows a drawable instead, and the checked swatch is drawn taller. Selection
 * changes go through the base class, which refreshes both the old and the new row so that
 * bindColorItem resizes them.
 */
package draw.box.tool.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.iimbi.gxinj.aaen.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import draw.box.tool.utils.ColorUtils;

import java.util.List;

public final class ColorAdapter extends BaseCheckPositionAdapter<Integer, BaseViewHolder> {

    public ColorAdapter() {
        // The default palette comes from ColorUtils.getColor().
        this(ColorUtils.getColor());
    }

    public ColorAdapter(List<Integer> data) {
        super(R.layout.item_color, data);
        super.checkedPosition = 0;
    }

    @Override
    public void convert(BaseViewHolder holder, Integer item) {
        this.bindColorItem(holder, item);
    }

    protected void bindColorItem(BaseViewHolder holder, int color) {
        // The lookup is by value, so a color that appears more than once resolves to the same
        // index for every copy.
        int index = this.getItemPosition(color);
        View view = holder.getView(R.id.v_item);
        // the last item is the "more colors" entry
        if (index == this.getItemCount() - 1) {
            view.setBackgroundResource(R.drawable.bg_color_more);
        } else {
            view.setBackgroundColor(color);
        }

        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The checked swatch is sized 28 and all others 24. Both values are dp, turned into
        // pixels with the context.
        params.height = QMUIDisplayHelper.dp2px(this.getContext(), index == this.checkedPosition ? 28 : 24);
        // Both branches assign the height, so a recycled swatch is always reset to the size that
        // matches its current state.
        view.setLayoutParams(params);
    }
}
