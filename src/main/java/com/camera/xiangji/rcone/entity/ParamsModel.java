/*
 * Mutable canvas settings that the frame, mask and padding screens pass to each other as a
 * Parcelable. Defaults are a white mask color, a null background path, padding percentage 100,
 * ratio "1:1", and -1 for both frame and mask positions. The Parcel constructor and writeToParcel
 * list all ten fields in one order, so a new field has to be added at the same place in both, or
 * every later field reads the wrong value.
 */
package com.camera.xiangji.rcone.entity;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 画布设置参数（边框、遮罩、留白页面之间传递）：-1 表示没有边框/形状，padding 百分比 100 时没有留白
 */
public class ParamsModel implements Parcelable {
    private int maskColor = Color.WHITE;
    private String bg;
    private int paddingPercentage = 100;
    private int paddingV;
    private int paddingH;
    /**
     * framePosition and frame are separate fields; setting one never updates the other, so callers
     * set both.
     */
    private int framePosition = -1;
    private int frame;
    /**
     * Kept as text such as "1:1"; this class never parses it.
     */
    private String ratio = "1:1";
    /**
     * Like framePosition, kept apart from mask and changed only through its own setter.
     */
    private int maskPosition = -1;
    private int mask;

    public ParamsModel() {
    }

    /**
     * Mirrors writeToParcel exactly: maskColor, bg, paddingPercentage, paddingV, paddingH,
     * framePosition, frame, ratio, maskPosition, mask.
     */
    protected ParamsModel(Parcel in) {
        maskColor = in.readInt();
        bg = in.readString();
        paddingPercentage = in.readInt();
        paddingV = in.readInt();
        paddingH = in.readInt();
        framePosition = in.readInt();
        frame = in.readInt();
        ratio = in.readString();
        maskPosition = in.readInt();
        mask = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(maskColor);
        // Parcel.writeString accepts null, so an unset bg comes back as null after the round trip.
        dest.writeString(bg);
        dest.writeInt(paddingPercentage);
        dest.writeInt(paddingV);
        dest.writeInt(paddingH);
        dest.writeInt(framePosition);
        dest.writeInt(frame);
        dest.writeString(ratio);
        dest.writeInt(maskPosition);
        dest.writeInt(mask);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ParamsModel> CREATOR = new Creator<ParamsModel>() {
        @Override
        public ParamsModel createFromParcel(Parcel in) {
            return new ParamsModel(in);
        }

        @Override
        public ParamsModel[] newArray(int size) {
            return new ParamsModel[size];
        }
    };

    public int getMaskColor() {
        return maskColor;
    }

    public void setMaskColor(int maskColor) {
        this.maskColor = maskColor;
    }

    public String getBg() {
        return bg;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }

    public int getPaddingPercentage() {
        return paddingPercentage;
    }

    public void setPaddingPercentage(int paddingPercentage) {
        this.paddingPercentage = paddingPercentage;
    }

    public int getPaddingV() {
        return paddingV;
    }

    public void setPaddingV(int paddingV) {
        this.paddingV = paddingV;
    }

    public int getPaddingH() {
        return paddingH;
    }

    public void setPaddingH(int paddingH) {
        this.paddingH = paddingH;
    }

    public int getFramePosition() {
        return framePosition;
    }

    public void setFramePosition(int framePosition) {
        this.framePosition = framePosition;
    }

    public int getFrame() {
        return frame;
    }

    public void setFrame(int frame) {
        this.frame = frame;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public int getMaskPosition() {
        return maskPosition;
    }

    public void setMaskPosition(int maskPosition) {
        this.maskPosition = maskPosition;
    }

    public int getMask() {
        return mask;
    }

    public void setMask(int mask) {
        this.mask = mask;
    }
}
