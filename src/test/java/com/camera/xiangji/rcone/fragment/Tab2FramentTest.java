/*
 * Drives the second tab's tool buttons in a bare activity that has all-files storage access. Six
 * tools each open the media picker with their own request code, 1 to 6. The joint button opens
 * JigsawModelActivity instead. A fake picker result is then fed back through the activity to check
 * that code 3 opens PsCropActivity and code 6 opens PsActivity, each with the picked path in the
 * Picture extra.
 */
package com.camera.xiangji.rcone.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import androidx.fragment.app.FragmentActivity;

import com.camera.xiangji.rcone.R;
import com.camera.xiangji.rcone.activity.JigsawModelActivity;
import com.camera.xiangji.rcone.activity.PickerMediaActivity;
import com.camera.xiangji.rcone.activity.PsActivity;
import com.camera.xiangji.rcone.activity.PsCropActivity;
import com.camera.xiangji.rcone.entity.MediaModel;
import com.camera.xiangji.rcone.entity.PickerMediaParameter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Tab2FramentTest {

    /** A tap shows the ad; once it has closed and the storage access is there, the tool goes on. */
    private static Intent tap(FragmentActivity activity, int tool) {
        // The idle runs the work the click queued on the main looper, so any intent it started is
        // already queued when read. getNextStartedActivity also removes that intent, so each tap
        // sees only the screen it started itself, or null if none.
        activity.findViewById(tool).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The request code is copied from the parameter inside the pick intent, so the result is
     * routed as for the tool that asked. The single MediaModel carries the given path, with its
     * name fixed at a.jpg for any path.
     */
    private static Intent picked(Intent pick, String path) {
        PickerMediaParameter parameter = (PickerMediaParameter) pick.getSerializableExtra(PickerMediaActivity.PARAMETER);
        ArrayList<MediaModel> data = new ArrayList<>(List.of(new MediaModel(path, "a.jpg", "", 0)));
        return new Intent().putExtra(PickerMediaActivity.REQUEST_CODE, parameter.getRequestCode())
                .putParcelableArrayListExtra(PickerMediaActivity.RESULT_DATA, data);
    }

    @Test
    public void eachToolPicksWithItsCodeAndThePickOpensItsEditor() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        // An external dir is added and MANAGE_EXTERNAL_STORAGE is set to allowed before the
        // fragment is added, so the tools find storage access already granted and go on instead of
        // asking for it.
        ShadowEnvironment.addExternalDir("storage");
        shadowOf(activity.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ALLOWED);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Tab2Frament()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        // Each pair is a button id and the request code its picker intent must carry. picks is
        // indexed by that code, so it needs 7 slots, and slot 0 stays null.
        int[][] codes = {{R.id.rotate, 1}, {R.id.mosaic, 2}, {R.id.clip, 3}, {R.id.adjust, 4}, {R.id.word, 5}, {R.id.edit, 6}};
        Intent[] picks = new Intent[7];
        for (int[] code : codes) {
            Intent pick = tap(activity, code[0]);
            assertEquals(PickerMediaActivity.class.getName(), pick.getComponent().getClassName());
            assertEquals(code[1], ((PickerMediaParameter) pick.getSerializableExtra(PickerMediaActivity.PARAMETER)).getRequestCode());
            picks[code[1]] = pick;
        }
        assertEquals(JigsawModelActivity.class.getName(), tap(activity, R.id.joint).getComponent().getClassName());

        // receiveResult delivers the result as if it answered picks[3], the clip tool's pick, so
        // the fragment should go on to the crop screen with the path.
        shadowOf(activity).receiveResult(picks[3], Activity.RESULT_OK, picked(picks[3], "/sdcard/DCIM/a.jpg"));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(PsCropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals("/sdcard/DCIM/a.jpg", crop.getStringExtra("Picture"));
        // The same path through the edit tool's pick, code 6, must reach the full editor instead,
        // which shows the route depends on the code.
        shadowOf(activity).receiveResult(picks[6], Activity.RESULT_OK, picked(picks[6], "/sdcard/DCIM/b.jpg"));
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(PsActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("/sdcard/DCIM/b.jpg", editor.getStringExtra("Picture"));
        controller.destroy();
    }
}
