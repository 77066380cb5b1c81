/*
 * Feeds sticker thumbnails to a list view from the given list of BLStickerInfo, which is kept as
 * passed rather than copied. Each row's item id is simply its position.
 */
package com.camera.xiangji.rcone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.camera.xiangji.rcone.R;
import com.camera.xiangji.rcone.view.BLStickerInfo;

import java.util.List;

/**
 * 海报贴纸列表适配器
 */
public class Filter_Sticker_Adapter extends BaseAdapter {
    private final Context context;
    private final List<BLStickerInfo> list;

    public Filter_Sticker_Adapter(Context context, List<BLStickerInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public BLStickerInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused, and the image is set on every call, so it never shows a
            // previous sticker.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_filter_sticker, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.iv_item)).setImageResource(getItem(position).getDrawableId());
        return convertView;
    }
}
