/*
 * Runs the photo-tools tab. A tap on any tool only records the view id in clickPos and plays a
 * video ad. When the ad closes, fragmentAdClose requests storage permission and then opens the
 * jigsaw screen or launches the media picker with a request code for that tool. The picker
 * callback registered in onAttach maps the code back to the matching editor activity and passes it
 * the path of the first picked item. clickPos carries the choice across the ad and is reset to -1
 * after use.
 */
package com.camera.xiangji.rcone.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;

import butterknife.BindView;
import butterknife.OnClick;

import com.camera.xiangji.rcone.R;
import com.camera.xiangji.rcone.activity.JigsawModelActivity;
import com.camera.xiangji.rcone.activity.PsActivity;
import com.camera.xiangji.rcone.activity.PsAdjustActivity;
import com.camera.xiangji.rcone.activity.PsCropActivity;
import com.camera.xiangji.rcone.activity.PsMosaicActivity;
import com.camera.xiangji.rcone.activity.PsRotateActivity;
import com.camera.xiangji.rcone.activity.PsTxtActivity;
import com.camera.xiangji.rcone.ad.AdFragment;
import com.camera.xiangji.rcone.entity.PickerMediaParameter;
import com.camera.xiangji.rcone.util.MyPermissionsUtils;
import com.camera.xiangji.rcone.view.PickerMediaContract;

public class Tab2Frament extends AdFragment {

    @BindView(R.id.clip)
    ImageView clip;

    private Intent intent;
    /**
     * -1 means no tool is pending; onClick sets it to a view id and havePermission consumes and
     * resets it.
     */
    private int clickPos = -1;
    /**
     * Registered in onAttach because AndroidX requires registerForActivityResult to be called
     * before the fragment is created.
     */
    private ActivityResultLauncher<PickerMediaParameter> pickerMedia;

    @Override
    protected void init() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        pickerMedia = registerForActivityResult(new PickerMediaContract(), mediaResult -> {
            // Nothing opens unless the result reports isPicker() as true.
            if (mediaResult.isPicker()) {
                // Codes match the launch calls in fragmentAdClose: 1 rotate, 2 mosaic, 3 crop, 4
                // adjust, 5 text, 6 full editor. For example, a tap on clip launches code 3 and
                // the result opens PsCropActivity. Only the first item of getResultData() is used.
                switch (mediaResult.getRequestCode()) {
                    case 1://旋转
                        PsRotateActivity.Companion.show(mActivity, mediaResult.getResultData().get(0).getPath());
                        break;
                    case 2://马赛克
                        PsMosaicActivity.Companion.show(mActivity, mediaResult.getResultData().get(0).getPath());
                        break;
                    case 3://剪裁
                        PsCropActivity.Companion.show(mActivity, mediaResult.getResultData().get(0).getPath());
                        break;
                    case 4://调整
                        PsAdjustActivity.Companion.show(mActivity, mediaResult.getResultData().get(0).getPath());
                        break;
                    case 5://文字
                        PsTxtActivity.Companion.show(mActivity, mediaResult.getResultData().get(0).getPath());
                        break;
                    case 6://编辑器
                        PsActivity.Companion.show(mActivity, mediaResult.getResultData().get(0).getPath());
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @OnClick({
            R.id.clip, R.id.joint, R.id.rotate, com.iimbi.gxinj.aaen.R.id.mosaic, R.id.word, R.id.adjust, R.id.edit
    })
    public void onClick(View view) {
        // The id is stored instead of acting now, because the action has to wait for the ad to
        // close.
        clickPos = view.getId();
        showVideoAd();
    }

    @Override
    protected void fragmentAdClose() {
        // Posting through clip's message queue runs the permission request on the main thread
        // after the ad-close callback has returned.
        clip.post(new Runnable() {
            @Override
            public void run() {
                MyPermissionsUtils.requestPermissionsTurn(requireActivity(), new MyPermissionsUtils.HavePermissionListener() {
                    @Override
                    public void havePermission() {
                        // Guards against an ad close that has no pending tool tap, which would
                        // otherwise run nothing anyway but reach the switch.
                        if (clickPos != -1) {
                            switch (clickPos) {
                                case R.id.clip:
                                    pickerMedia.launch(new PickerMediaParameter().requestCode(3));
                                    break;
                                // The jigsaw tool picks its own images, so it starts directly
                                // without the picker.
                                case R.id.joint:
                                    startActivity(new Intent(getContext(), JigsawModelActivity.class));
                                    break;
                                case R.id.rotate:
                                    pickerMedia.launch(new PickerMediaParameter().requestCode(1));
                                    break;
                                case com.iimbi.gxinj.aaen.R.id.mosaic:
                                    pickerMedia.launch(new PickerMediaParameter().requestCode(2));
                                    break;
                                case R.id.word:
                                    pickerMedia.launch(new PickerMediaParameter().requestCode(5));
                                    break;
                                case R.id.adjust:
                                    pickerMedia.launch(new PickerMediaParameter().requestCode(4));
                                    break;
                                case R.id.edit:
                                    pickerMedia.launch(new PickerMediaParameter().requestCode(6));
                                    break;
                            }
                        }
                        // Reset on every path so a later ad close cannot replay the same tool.
                        clickPos = -1;
                    }
                }, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab2;
    }

}
