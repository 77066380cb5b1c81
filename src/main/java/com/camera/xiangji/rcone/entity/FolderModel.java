/*
 * Immutable row for the album list, holding a cover image path, a folder name and a picture count,
 * all set once in the constructor.
 */
package com.camera.xiangji.rcone.entity;

/**
 * 相册：封面图（可为空）、名称与照片数
 */
public class FolderModel {
    private String img;
    private String folderName;
    private int size;

    public FolderModel(String img, String folderName, int size) {
        this.img = img;
        this.folderName = folderName;
        this.size = size;
    }

    public String getImg() {
        return img;
    }

    public String getFolderName() {
        return folderName;
    }

    public int getSize() {
        return size;
    }
}
