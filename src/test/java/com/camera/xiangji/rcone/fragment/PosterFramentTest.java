/*
 * Drives PosterFrament in a bare FragmentActivity through three flows, each passing through an ad
 * step before it navigates. Its list shows nine posters, and tapping one opens the image preview
 * at that index with the first nine entries of SQLdm.queryDataJingStr. The make button starts
 * PickerMediaActivity for a result, and a returned MediaModel makes the fragment open
 * PosterEditActivity with the picked path. iv2 opens AllPosterActivity.
 */
package com.camera.xiangji.rcone.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.camera.xiangji.rcone.R;
import com.camera.xiangji.rcone.activity.AllPosterActivity;
import com.camera.xiangji.rcone.activity.PickerMediaActivity;
import com.camera.xiangji.rcone.activity.PosterEditActivity;
import com.camera.xiangji.rcone.entity.MediaModel;
import com.camera.xiangji.rcone.util.SQLdm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Collections;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.view.ImagePreviewActivity;

@RunWith(RobolectricTestRunner.class)
public class PosterFramentTest {

    @Test
    public void nineImagesPreviewMakeAndTemplates() {
        // The controller is kept so the activity can be destroyed at the end of the test.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PosterFrament()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.list1);
        // Nine items, which matches the sublist of the query checked below.
        assertEquals(9, list.getAdapter().getItemCount());

        // a tap -> ad -> preview of the nine images at that index
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview opens at the tapped position, here 4; -1 would mean the extra was missing.
        assertEquals(4, preview.getIntExtra(ImagePreview.INDEX, -1));
        // The preview receives only the first nine query entries, in order, so the index maps to
        // the same image as the tapped row.
        assertEquals(SQLdm.queryDataJingStr("海报").subList(0, 9), preview.getStringArrayListExtra(ImagePreview.IMAGES));

        // 制作 -> ad -> picker -> editor with the picked path
        activity.findViewById(R.id.qib_make).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Taken as a started-for-result intent, so the test can answer it with receiveResult.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PickerMediaActivity.class.getName(), picker.intent.getComponent().getClassName());
        // Returns a single MediaModel under RESULT_DATA, in the list form the picker hands back;
        // the fragment takes that model's path.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(
                PickerMediaActivity.RESULT_DATA, new ArrayList<>(Collections.singletonList(new MediaModel("/sdcard/a.jpg", "a.jpg", "", 0)))));
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(PosterEditActivity.class.getName(), edit.getComponent().getClassName());
        // The editor receives the path string from the returned model unchanged.
        assertEquals("/sdcard/a.jpg", edit.getStringExtra("path"));

        // iv2 -> ad -> the template library
        activity.findViewById(R.id.iv2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The template library opens only after the ad step has been handled by the idle.
        assertEquals(AllPosterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        controller.destroy(); // unregisters the fragment from EventBus
    }
}
