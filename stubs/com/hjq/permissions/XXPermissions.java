// Stand-in for XXPermissions (com.hjq.permissions), which is not served: the members this app calls,
// over the platform's own permission checks and requests.
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {
    /** The request code of the system permission page opened by startPermissionActivity. */
    public static final int REQUEST_CODE = 1025;
    private static int requests;

    private final Activity activity;
    private List<String> permissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        this.permissions = Arrays.asList(permissions);
        return this;
    }

    /**
     * Asks for the permissions not granted yet: the runtime ones in the system dialog, then all-files access
     * (MANAGE_EXTERNAL_STORAGE on API 30+) on its settings page; then reports to the callback.
     */
    public void request(OnPermissionCallback callback) {
        List<String> runtime = new ArrayList<>();
        boolean allFiles = false;
        for (String permission : permissions) {
            if (isGranted(activity, permission)) {
                continue;
            }
            if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    allFiles = true;
                } else {
                    runtime.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    runtime.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                }
            } else {
                runtime.add(permission);
            }
        }
        if (!runtime.isEmpty()) {
            launch(new ActivityResultContracts.RequestMultiplePermissions(), runtime.toArray(new String[0]), () -> {
                for (String permission : runtime) {
                    if (!isGranted(activity, permission)) {
                        report(callback);
                        return;
                    }
                }
                request(callback);
            });
        } else if (allFiles) {
            launch(new ActivityResultContracts.StartActivityForResult(), new Intent(
                    Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName())), () -> report(callback));
        } else {
            report(callback);
        }
    }

    /** Launches the contract through the activity's result registry, then runs `then` with the answer in. */
    private <I> void launch(ActivityResultContract<I, ?> contract, I input, Runnable then) {
        List<ActivityResultLauncher<I>> launcher = new ArrayList<>();
        // Needs a ComponentActivity, where XXPermissions asks through a fragment it adds, so any
        // Activity works there.
        launcher.add(((ComponentActivity) activity).getActivityResultRegistry()
                .register("XXPermissions#" + requests++, contract, result -> {
                    launcher.get(0).unregister();
                    then.run();
                }));
        launcher.get(0).launch(input);
    }

    private void report(OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            (isGranted(activity, permission) ? granted : denied).add(permission);
        }
        // When any permission is missing, only onDenied is called here, where XXPermissions also
        // calls onGranted with the granted ones and all set to false.
        if (denied.isEmpty()) {
            callback.onGranted(granted, true);
        } else {
            // Always passes false for never, where XXPermissions reports whether a permission was
            // denied for good.
            callback.onDenied(denied, false);
        }
    }

    /** MANAGE_EXTERNAL_STORAGE is all-files access on API 30+, and write storage below. */
    public static boolean isGranted(Context context, String permission) {
        if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return Environment.isExternalStorageManager();
            }
            permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void startPermissionActivity(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
