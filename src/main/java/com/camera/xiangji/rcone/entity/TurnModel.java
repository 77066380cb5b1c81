/*
 * Lists the four transition effects for the album video, each pairing a thumbnail drawable, a
 * display title and a PhotoMovieType from the photomovie library.
 */
package com.camera.xiangji.rcone.entity;

import com.camera.xiangji.rcone.R;
import com.hw.photomovie.PhotoMovieFactory.PhotoMovieType;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册视频过场效果
 */
public class TurnModel {
    private int icon;
    private String title;
    private PhotoMovieType type;

    public TurnModel(int icon, String title, PhotoMovieType type) {
        this.icon = icon;
        this.title = title;
        this.type = type;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public PhotoMovieType getType() {
        return type;
    }

    /**
     * Builds a new list on each call; the titles are fixed text rather than string resources, and
     * the order follows thumbnails 01 to 04.
     */
    public static List<TurnModel> getTurnModel() {
        List<TurnModel> list = new ArrayList<>();
        list.add(new TurnModel(R.mipmap.ic_turn01, "左右推移", PhotoMovieType.HORIZONTAL_TRANS));
        list.add(new TurnModel(R.mipmap.ic_turn02, "上下推移", PhotoMovieType.VERTICAL_TRANS));
        list.add(new TurnModel(R.mipmap.ic_turn03, "渐变", PhotoMovieType.GRADIENT));
        list.add(new TurnModel(R.mipmap.ic_turn04, "缩放", PhotoMovieType.SCALE));
        return list;
    }
}
