/*
 * LitePal table row whose only column is the image path of one saved work.
 */
package com.camera.xiangji.rcone.entity;

import org.litepal.crud.LitePalSupport;

/**
 * 保存过的作品
 */
public class RecordModel extends LitePalSupport {
    private String img;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
