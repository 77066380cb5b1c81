package com.camera.xiangji.rcone.entity;

import java.io.Serializable;

/**
 * SQLdm 的一行：标题、HTML 内容和图片地址
 */
public class DataModel implements Serializable {
    public String title;
    public String content;
    public String img;

    public DataModel(String title, String content, String img) {
        this.title = title;
        this.content = content;
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImg() {
        return img;
    }
}
