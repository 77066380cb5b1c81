/*
 * Immutable result of one media-picker session: whether it was confirmed, a request code for the
 * caller to match, and the chosen items.
 */
package com.camera.xiangji.rcone.entity;

import java.util.ArrayList;

public class PickerMediaResult {
    private final boolean picker;
    private final int requestCode;
    private final ArrayList<MediaModel> resultData;

    public PickerMediaResult(boolean picker, int requestCode, ArrayList<MediaModel> resultData) {
        this.picker = picker;
        this.requestCode = requestCode;
        this.resultData = resultData;
    }

    /**
     * False when the picker was left without confirming.
     */
    public boolean isPicker() {
        return picker;
    }

    public int getRequestCode() {
        return requestCode;
    }

    /**
     * Returns the stored list itself, not a copy, so a change made by one reader is seen by every
     * other.
     */
    public ArrayList<MediaModel> getResultData() {
        return resultData;
    }
}
