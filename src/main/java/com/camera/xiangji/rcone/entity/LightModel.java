/*
 * Holds three drawable ids for each light or frame option and builds fixed four-item lists of
 * them. Each factory call returns a new list in a fixed order, so a list index picks the same
 * resources every time.
 */
package com.camera.xiangji.rcone.entity;

import com.camera.xiangji.rcone.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 调光列表项：缩略图、选中时的缩略图，以及叠加到图片上的光效图；边框列表项同样三张图，第三张是整张边框图
 */
public class LightModel {
    private int icon;
    private int checkIcon;
    private int light;

    public LightModel(int icon, int checkIcon, int light) {
        this.icon = icon;
        this.checkIcon = checkIcon;
        this.light = light;
    }

    public int getIcon() {
        return icon;
    }

    public int getCheckIcon() {
        return checkIcon;
    }

    public int getLight() {
        return light;
    }

    /**
     * Returns the same id as getLight; for frame items that id is the whole frame image.
     */
    public int getBigIcon() {
        return light;
    }

    /**
     * Frames 01 to 04 in order; each call builds a new mutable list.
     */
    public static List<LightModel> getFrameModel() {
        List<LightModel> list = new ArrayList<>();
        list.add(new LightModel(R.mipmap.ic_frame01, R.mipmap.ic_frame01_t, R.mipmap.frame01));
        list.add(new LightModel(R.mipmap.ic_frame02, R.mipmap.ic_frame02_t, R.mipmap.frame02));
        list.add(new LightModel(R.mipmap.ic_frame03, R.mipmap.ic_frame03_t, R.mipmap.frame03));
        list.add(new LightModel(R.mipmap.ic_frame04, R.mipmap.ic_frame04_t, R.mipmap.frame04));
        return list;
    }

    /**
     * Same layout as getFrameModel, with the light overlay images as the third id.
     */
    public static List<LightModel> getLightModel() {
        List<LightModel> list = new ArrayList<>();
        list.add(new LightModel(R.mipmap.ic_light01, R.mipmap.ic_light01_t, R.mipmap.light01));
        list.add(new LightModel(R.mipmap.ic_light02, R.mipmap.ic_light02_t, R.mipmap.light02));
        list.add(new LightModel(R.mipmap.ic_light03, R.mipmap.ic_light03_t, R.mipmap.light03));
        list.add(new LightModel(R.mipmap.ic_light04, R.mipmap.ic_light04_t, R.mipmap.light04));
        return list;
    }
}
