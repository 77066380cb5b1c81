/*
 * Plain row holder that SQLdm fills from the title, content and img columns; the constructor
 * leaves img2 and des unset, so they stay null until other code assigns them.
 */
package com.camera.xiangji.rcone.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * SQLdm 的一行：标题、HTML 内容和图片地址
 * （draw.box.tool 的列表还用第二张图 img2，空时用 img，和一行简介 des；列表项都是类型 0）
 */
public class DataModel implements Serializable, MultiItemEntity {
    public String title;
    public String content;
    public String img;
    public String img2;
    public String des;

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

    @Override
    public int getItemType() {
        // A constant 0 puts every instance into one view type of the multi-item adapter.
        return 0;
    }
}
