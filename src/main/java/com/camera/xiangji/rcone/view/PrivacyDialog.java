/*
 * Shows a non-cancelable agreement dialog until the user agrees once, storing the answer as a
 * boolean in a private SharedPreferences file. showPrivacy reads the flag first. Only when it is
 * unset does it build the dialog and pass the button clicks to the listener.
 */
package com.camera.xiangji.rcone.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;

import com.camera.xiangji.rcone.R;

/**
 * 首次启动的隐私政策弹窗；同意后记入 SharedPreferences，以后不再弹出
 */
public class PrivacyDialog {
    private static final String SP_NAME = "privacy";
    private static final String KEY_AGREED = "agreed";

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }

    /**
     * @return 弹出了对话框时为 true；已同意过则为 false，由调用方直接继续
     */
    public static boolean showPrivacy(Activity activity, OnClickBottomListener listener) {
        SharedPreferences sp = activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        if (sp.getBoolean(KEY_AGREED, false)) {
            return false;
        }
        String appName = activity.getString(R.string.app_name);
        new AlertDialog.Builder(activity)
                .setTitle("用户协议和隐私政策")
                .setMessage("欢迎使用" + appName + "！请您阅读并同意《用户协议》和《隐私政策》，我们将严格按照其中的约定使用和保护您的个人信息。"
                        + "您可以在「我的」页面随时查看这两份文件。")
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> {
                    // The flag is saved before the listener runs. Declining saves nothing, so the
                    // next call shows the dialog again.
                    sp.edit().putBoolean(KEY_AGREED, true).apply();
                    listener.onPositiveClick();
                })
                .setNegativeButton("不同意", (dialog, which) -> listener.onNegtiveClick())
                .show();
        // A true return means the caller must wait for one of the listener callbacks.
        return true;
    }
}
