/*
 * Shows each Typeface as a sample text row. The row at baseCheckPosition gets the selected
 * background and black text, and every other row gets the normal background and white text.
 */
package com.camera.xiangji.rcone.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

import com.camera.xiangji.rcone.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class TypefaceAdapter extends BaseCheckPositionAdapter<Typeface, BaseViewHolder> {


    /**
     * No list and no starting selection are set here, so baseCheckPosition keeps the value the
     * base class gives it.
     */
    public TypefaceAdapter() {
        super(R.layout.item_typeface);
    }

    @Override
    protected void convert(BaseViewHolder helper, Typeface item) {
        TextView textView = helper.getView(R.id.tv_item);
        // The row's text is drawn in its own typeface so the user can preview it.
        textView.setTypeface(item);
        if(getItemPosition(item)==baseCheckPosition){
            textView.setBackgroundResource(R.mipmap.ic_txt_typeface_item_t);
            textView.setTextColor(Color.BLACK);
        }else{
            textView.setBackgroundResource(R.mipmap.ic_txt_typeface_item);
            textView.setTextColor(Color.WHITE);
        }
    }


}
