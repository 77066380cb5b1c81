/*
 * Base for screens that supply a layout id and an init step: onCreate sets the layout, binds
 * ButterKnife views, then calls init, so init always sees bound views. It also keeps at most one
 * loading dialog at a time, offers plain toast tips, a back-press hook, and a callback for
 * returning from the permission settings page.
 */
package com.camera.xiangji.rcone.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseActivity extends AppCompatActivity {
    protected Context mContext;
    protected Activity mActivity;
    private Unbinder unbinder;
    private QMUITipDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        setContentView(getContentViewId());
        unbinder = ButterKnife.bind(this);
        init();
    }

    protected abstract int getContentViewId();

    protected abstract void init();

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy while the window still exists; views are
        // unbound afterwards.
        hideLoading();
        super.onDestroy();
        unbinder.unbind();
    }

    public void showLoading(String msg) {
        showLoadingDialog(msg, false);
    }

    /**
     * 可取消的加载提示
     */
    public void showLoadingC(String msg) {
        showLoadingDialog(msg, true);
    }

    private void showLoadingDialog(String msg, boolean cancelable) {
        // Any dialog already showing is dismissed first, so a second call replaces it rather than
        // stacking.
        hideLoadingNow();
        loadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(msg)
                .create(cancelable);
        loadingDialog.show();
    }

    /**
     * 可在任意线程调用
     */
    public void hideLoading() {
        // runOnUiThread runs at once when already on the UI thread and posts otherwise.
        runOnUiThread(this::hideLoadingNow);
    }

    private void hideLoadingNow() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * view is ignored; both tip methods show a plain short toast.
     */
    public void showSuccessTip(View view, String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showNormalTip(View view, String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // Subclasses override doOnBackPressed to intercept back; by default it keeps the normal
        // behavior.
        doOnBackPressed();
    }

    protected void doOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result carrying XXPermissions' request code triggers the hook.
        if (requestCode == XXPermissions.REQUEST_CODE) {
            turnSystemPermissionBack();
        }
    }

    /**
     * 从系统权限设置页返回
     */
    protected void turnSystemPermissionBack() {
    }
}
