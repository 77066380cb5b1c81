/*
 * Adapts PickerMediaActivity to the Activity Result API. createIntent passes the parameter as an
 * extra, and parseResult turns whatever comes back into a PickerMediaResult.
 */
package com.camera.xiangji.rcone.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import com.camera.xiangji.rcone.activity.PickerMediaActivity;
import com.camera.xiangji.rcone.entity.MediaModel;
import com.camera.xiangji.rcone.entity.PickerMediaParameter;
import com.camera.xiangji.rcone.entity.PickerMediaResult;

import java.util.ArrayList;

/**
 * Opens PickerMediaActivity; a cancel still gives a result, with isPicker false.
 */
public class PickerMediaContract extends ActivityResultContract<PickerMediaParameter, PickerMediaResult> {

    @Override
    public Intent createIntent(Context context, PickerMediaParameter input) {
        return new Intent(context, PickerMediaActivity.class)
                .putExtra(PickerMediaActivity.PARAMETER, input);
    }

    @Override
    public PickerMediaResult parseResult(int resultCode, Intent intent) {
        // A null intent yields request code 0 and no data.
        int requestCode = intent == null ? 0 : intent.getIntExtra(PickerMediaActivity.REQUEST_CODE, 0);
        ArrayList<MediaModel> data = intent == null ? null
                : intent.<MediaModel>getParcelableArrayListExtra(PickerMediaActivity.RESULT_DATA);
        // An item counts as picked only on RESULT_OK with at least one item. Otherwise the result
        // carries an empty list rather than null, so callers can iterate without checks.
        boolean picked = resultCode == Activity.RESULT_OK && data != null && !data.isEmpty();
        return new PickerMediaResult(picked, requestCode, picked ? data : new ArrayList<>());
    }
}
