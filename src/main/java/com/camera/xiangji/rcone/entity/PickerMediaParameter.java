package com.camera.xiangji.rcone.entity;

import java.io.Serializable;

/**
 * What the media picker lists (pictures unless audio() is called), how many may be checked, and the
 * request code handed back with the result.
 */
public class PickerMediaParameter implements Serializable {
    private int type = 0;
    private int max = 1;
    private int requestCode = 0;

    public PickerMediaParameter picture() {
        type = 0;
        return this;
    }

    public PickerMediaParameter audio() {
        type = 1;
        return this;
    }

    public PickerMediaParameter max(int max) {
        this.max = max;
        return this;
    }

    public PickerMediaParameter requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public int getType() {
        return type;
    }

    public int getMax() {
        return max;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
