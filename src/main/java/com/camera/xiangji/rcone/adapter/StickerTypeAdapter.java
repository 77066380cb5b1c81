/*
 * Shows the sticker categories from StickerModel.getStickerTypeModel. The row at baseCheckPosition
 * is drawn with its checked icon and every other row with its normal icon.
 */
package com.camera.xiangji.rcone.adapter;

import com.camera.xiangji.rcone.R;
import com.camera.xiangji.rcone.entity.StickerModel;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class StickerTypeAdapter extends BaseCheckPositionAdapter<StickerModel,BaseViewHolder> {


    public StickerTypeAdapter() {
        super(R.layout.item_sticker_type,StickerModel.getStickerTypeModel());
        // Starting at -1 means no category is checked at first.
        baseCheckPosition=-1;
    }

    @Override
    protected void convert(BaseViewHolder helper, StickerModel item) {
        if(getItemPosition(item)==baseCheckPosition){
            helper.setImageResource(R.id.iv_item,item.getCheckIcon());
        }else
            helper.setImageResource(R.id.iv_item,item.getIcon());
    }


}
