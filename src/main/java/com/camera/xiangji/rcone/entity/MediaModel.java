/*
 * Parcelable carrier for a media file found by MediaUtils: path, display name, formatted duration
 * (empty for pictures) and the flag. writeToParcel and the Parcel constructor must handle the four
 * fields in the same order, the three strings and then the int; changing one side without the
 * other shifts every value read back.
 */
package com.camera.xiangji.rcone.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A device media file: flag 0 picture, 1 audio.
 */
public class MediaModel implements Parcelable {
    private String path;
    private String name;
    private String duration;
    private int flag;

    public MediaModel(String path, String name, String duration, int flag) {
        this.path = path;
        this.name = name;
        this.duration = duration;
        this.flag = flag;
    }

    /**
     * Reads in writeToParcel's order: path, name, duration, then flag.
     */
    protected MediaModel(Parcel in) {
        path = in.readString();
        name = in.readString();
        duration = in.readString();
        flag = in.readInt();
    }

    /**
     * Android uses this to rebuild single instances and arrays when the model travels inside an
     * Intent or Bundle.
     */
    public static final Creator<MediaModel> CREATOR = new Creator<MediaModel>() {
        @Override
        public MediaModel createFromParcel(Parcel in) {
            return new MediaModel(in);
        }

        @Override
        public MediaModel[] newArray(int size) {
            return new MediaModel[size];
        }
    };

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public String getDuration() {
        return duration;
    }

    public int getFlag() {
        return flag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
        dest.writeString(duration);
        dest.writeInt(flag);
    }
}
