package com.camera.xiangji.rcone.util;

import android.app.Activity;
import android.widget.Toast;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

/**
 * Wraps XXPermissions so that a caller's action runs only after every requested permission is
 * granted.
 */
public class MyPermissionsUtils {

    public interface HavePermissionListener {
        void havePermission();
    }

    /**
     * 申请权限，全部授予后才回调；MANAGE_EXTERNAL_STORAGE 在 API 30 以上是所有文件访问权限，以下是存储写入权限
     */
    public static void requestPermissionsTurn(Activity activity, HavePermissionListener listener, String... permissions) {
        XXPermissions.with(activity).permission(permissions).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> granted, boolean all) {
                // A partial grant calls onGranted with all false, and then the listener is not
                // called.
                if (all) {
                    listener.havePermission();
                }
            }

            @Override
            public void onDenied(List<String> denied, boolean never) {
                // Denial only shows a toast; the caller gets no callback.
                Toast.makeText(activity, "未获得所需权限", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
