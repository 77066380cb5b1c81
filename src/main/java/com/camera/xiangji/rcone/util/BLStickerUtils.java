/*
 * Turns a fixed array of eight poster sticker drawables into BLStickerInfo objects, one per id, in
 * array order.
 */
package com.camera.xiangji.rcone.util;

import com.camera.xiangji.rcone.R;
import com.camera.xiangji.rcone.view.BLStickerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 海报贴纸列表
 */
public class BLStickerUtils {
    /**
     * The order here is the order of the returned list; adding an id adds one sticker.
     */
    private static final int[] STICKERS = {R.drawable.poster_sticker1, R.drawable.poster_sticker2,
            R.drawable.poster_sticker3, R.drawable.poster_sticker4, R.drawable.poster_sticker5,
            R.drawable.poster_sticker6, R.drawable.poster_sticker7, R.drawable.poster_sticker8};

    public static List<BLStickerInfo> createStickerInfoList() {
        List<BLStickerInfo> list = new ArrayList<>();
        for (int id : STICKERS) {
            list.add(new BLStickerInfo(id));
        }
        return list;
    }
}
