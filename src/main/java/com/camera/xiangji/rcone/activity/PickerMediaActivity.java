/*
 * Lists device media in a four-column grid and returns what the user checked. The request comes as
 * a serialized PickerMediaParameter; type 1 loads audio through MediaUtils, any other type loads
 * pictures, and the adapter is given the max count. Every exit carries the caller's request code,
 * and only a confirmed, non-empty selection adds the checked items under RESULT_DATA with
 * RESULT_OK.
 */
package com.camera.xiangji.rcone.activity;

import android.content.Intent;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.camera.xiangji.rcone.R;
import com.camera.xiangji.rcone.adapter.PickerMediaAdapter;
import com.camera.xiangji.rcone.base.BaseActivity;
import com.camera.xiangji.rcone.entity.PickerMediaParameter;
import com.camera.xiangji.rcone.util.MediaUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;

/**
 * The media picker PickerMediaContract opens: device pictures or audio, returns the checked items.
 */
public class PickerMediaActivity extends BaseActivity {
    public static final String PARAMETER = "parameter";
    public static final String REQUEST_CODE = "requestCode";
    public static final String RESULT_DATA = "resultData";

    private PickerMediaParameter parameter;
    private PickerMediaAdapter adapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_picker_media;
    }

    @Override
    protected void init() {
        parameter = (PickerMediaParameter) getIntent().getSerializableExtra(PARAMETER);
        // Without a parameter, the defaults of a fresh PickerMediaParameter apply.
        if (parameter == null) {
            parameter = new PickerMediaParameter();
        }
        // Leaving without confirming still hands the request code back.
        setResult(RESULT_CANCELED, new Intent().putExtra(REQUEST_CODE, parameter.getRequestCode()));
        boolean audio = parameter.getType() == 1;
        QMUITopBarLayout topbar = findViewById(R.id.topbar);
        topbar.setTitle(audio ? "选择音频" : "选择图片");
        topbar.addLeftBackImageButton().setOnClickListener(v -> finish());
        topbar.addRightTextButton("确定", R.id.picker_sure).setOnClickListener(v -> sure());

        adapter = new PickerMediaAdapter(new ArrayList<>(), parameter.getMax());
        // Runs when the adapter signals the limit; the toast states parameter.getMax().
        adapter.setListener(() -> Toast.makeText(this, "最多只能选择" + parameter.getMax() + "项", Toast.LENGTH_SHORT).show());
        RecyclerView list = findViewById(R.id.list1);
        list.setLayoutManager(new GridLayoutManager(this, 4));
        list.setAdapter(adapter);
        // Whatever list the loader hands back is passed straight to setList.
        MediaUtils.LoadMediaCallback callback = data -> adapter.setList(data);
        if (audio) {
            MediaUtils.loadAudios(this, callback);
        } else {
            MediaUtils.loadPictures(this, callback);
        }
    }

    private void sure() {
        // An empty selection keeps the picker open with a prompt, so RESULT_OK always carries at
        // least one item.
        if (adapter.getCheckModels().isEmpty()) {
            Toast.makeText(this, "请先选择", Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(RESULT_OK, new Intent()
                .putExtra(REQUEST_CODE, parameter.getRequestCode())
                .putParcelableArrayListExtra(RESULT_DATA, new ArrayList<>(adapter.getCheckModels())));
        finish();
    }
}
