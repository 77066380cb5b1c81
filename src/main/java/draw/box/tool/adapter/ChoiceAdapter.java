/*
 * Single-choice string list: each row shows its text, and the title view is set selected only for
 * the row at checkedPosition.
 */
package draw.box.tool.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.iimbi.gxinj.aaen.R;

import java.util.List;

public class ChoiceAdapter extends BaseCheckPositionAdapter<String, BaseViewHolder> {

    public ChoiceAdapter(List<String> data) {
        super(R.layout.item_choice, data);
        checkedPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder holder, String s) {
        holder.setText(R.id.title, s);

        // The index is looked up by value, so equal strings share one index and highlight
        // together.
        int curItemPosition = getItemPosition(s);
        holder.getView(R.id.title).setSelected(checkedPosition == curItemPosition);
    }
}
