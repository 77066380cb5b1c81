/*
 * Immutable holder for one poster sticker's drawable id, set at construction.
 */
package com.camera.xiangji.rcone.view;

/**
 * 海报贴纸
 */
public class BLStickerInfo {
    private final int drawableId;

    public BLStickerInfo(int drawableId) {
        this.drawableId = drawableId;
    }

    public int getDrawableId() {
        return drawableId;
    }
}
