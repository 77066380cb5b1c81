/*
 * LitePal-backed table row for one album picture, storing its folder name and file path; saving
 * and querying come from LitePalSupport.
 */
package com.camera.xiangji.rcone.entity;

import org.litepal.crud.LitePalSupport;

/**
 * 相册里的一张图片
 */
public class PictureModel extends LitePalSupport {
    private String folderName;
    private String picPath;

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }
}
