/*
 * Start screen that routes to LauncherActivity through the privacy dialog: accepting opens the
 * launcher, declining just closes, and when showPrivacy returns false the launcher is opened
 * directly.
 */
package com.camera.xiangji.rcone.activity;

import android.content.Intent;

import com.camera.xiangji.rcone.R;
import com.camera.xiangji.rcone.base.BaseActivity;
import com.camera.xiangji.rcone.view.PrivacyDialog;

public class StartActivity extends BaseActivity {

    @Override
    protected void init() {

        // Calling finish() after each path removes this screen from the back stack, so pressing
        // back does not return to it.
        if (!PrivacyDialog.showPrivacy(this, new PrivacyDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                startActivity(new Intent(mActivity, LauncherActivity.class));
                finish();
            }

            @Override
            public void onNegtiveClick() {
                finish();
            }
        })){
            startActivity(new Intent(this, LauncherActivity.class));
            finish();
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_start;
    }
}
