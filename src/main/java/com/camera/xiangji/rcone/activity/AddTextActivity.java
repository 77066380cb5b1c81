/*
 * Lets the user type text and set its size on a seek bar, then returns the text and size to the
 * caller as an activity result. A toggle button shows or hides the seek bar, and the size is
 * applied to the edit field when a drag on the bar ends. In the colour popup, the text colour
 * follows the picker as it moves.
 */
package com.camera.xiangji.rcone.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.camera.xiangji.rcone.R;
import com.camera.xiangji.rcone.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.yyx.beautifylib.view.holocolorpicker.ColorPicker;
import com.yyx.beautifylib.view.holocolorpicker.OpacityBar;
import com.yyx.beautifylib.view.holocolorpicker.SVBar;

/**
 * 添加文字
 */
public class AddTextActivity extends BaseActivity {

    @BindView(com.iimbi.gxinj.aaen.R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.edittext)
    EditText editText;

    @BindView(R.id.scrawl_paint_size_sb)
    SeekBar mSbPaintSize;

    /**
     * Created on the first colour popup and reused by later ones, with only its content replaced.
     */
    private PopupWindow mPopupWindow;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_text;
    }

    @Override
    protected void init() {
        topBar.addLeftBackImageButton().setOnClickListener(view -> finish());
        topBar.setTitle("添加文字");
        // The save button returns the result. The back button finishes without setting one, so the
        // caller gets the default cancelled result.
        topBar.addRightTextButton("保存", R.id.qmui_dialog_edit_right_icon).setOnClickListener(view -> save());
        mSbPaintSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The size is applied only when a drag ends, and setTextSize reads the value as
                // sp: progress 24 makes the text 24sp.
                int progress = seekBar.getProgress();
                editText.setTextSize(progress);
            }
        });
        // This moves the thumb to 16 without a drag, so onStopTrackingTouch is not called and the
        // text keeps its layout size until the user drags.
        mSbPaintSize.setProgress(16);
    }

    @OnClick(R.id.changeSize)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.changeSize:
                // Toggles between VISIBLE and GONE; a bar that is INVISIBLE counts as hidden and
                // becomes VISIBLE.
                if (mSbPaintSize.getVisibility() == View.VISIBLE) {
                    mSbPaintSize.setVisibility(View.GONE);
                } else {
                    mSbPaintSize.setVisibility(View.VISIBLE);
                }
                break;

            default:
                break;
        }
    }

    private void save() {
        Intent intent = new Intent();
        // getTextSize reports pixels as a float, so the caller receives "size" in pixels even
        // though the bar sets sp.
        intent.putExtra("size", editText.getTextSize());
        intent.putExtra("text", editText.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    private void showPopupColor() {
        View view = getLayoutInflater().inflate(R.layout.camerasdk_popup_colorpick, null);
        ColorPicker picker = view.findViewById(R.id.picker);
        SVBar svBar = view.findViewById(R.id.svbar);
        OpacityBar opacityBar = view.findViewById(R.id.opacitybar);
        picker.addSVBar(svBar);
        picker.addOpacityBar(opacityBar);
        // Each colour change from the picker is applied to the text at once; there is no separate
        // confirm step.
        picker.setOnColorChangedListener(color -> editText.setTextColor(color));

        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(mContext);
            mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // Focusable and outside-touchable let the popup close on back or on a touch outside
            // it, besides the tap on its content set below.
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
        }
        // 点击弹出内容时关闭弹出框
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });
        mPopupWindow.setContentView(view);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // 设置PopupWindow显示在中间
        mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
}
