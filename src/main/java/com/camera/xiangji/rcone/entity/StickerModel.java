/*
 * Pairs a normal and a selected drawable id for two small fixed lists, sticker categories and mask
 * shapes. Each factory call returns a new list in a fixed order, so positions stay stable between
 * calls.
 */
package com.camera.xiangji.rcone.entity;

import com.camera.xiangji.rcone.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 贴纸分类：图标和选中时的图标；遮罩形状：形状图（形状外透明），选中时只换着色
 */
public class StickerModel {
    private int icon;
    private int checkIcon;

    public StickerModel(int icon, int checkIcon) {
        this.icon = icon;
        this.checkIcon = checkIcon;
    }

    public int getIcon() {
        return icon;
    }

    public int getCheckIcon() {
        return checkIcon;
    }

    public static List<StickerModel> getStickerTypeModel() {
        List<StickerModel> list = new ArrayList<>();
        list.add(new StickerModel(R.mipmap.ic_sticker_type01_nor, R.mipmap.ic_sticker_type01));
        list.add(new StickerModel(R.mipmap.ic_sticker_type02_nor, R.mipmap.ic_sticker_type02));
        return list;
    }

    /**
     * icon and checkIcon are the same id for every shape, so getCheckIcon returns the plain shape
     * image.
     */
    public static List<StickerModel> getMaskShapeModel() {
        List<StickerModel> list = new ArrayList<>();
        list.add(new StickerModel(R.mipmap.ic_mask_shape01, R.mipmap.ic_mask_shape01));
        list.add(new StickerModel(R.mipmap.ic_mask_shape02, R.mipmap.ic_mask_shape02));
        list.add(new StickerModel(R.mipmap.ic_mask_shape03, R.mipmap.ic_mask_shape03));
        return list;
    }
}
