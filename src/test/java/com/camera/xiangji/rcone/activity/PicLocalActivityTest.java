/*
 * With PickerMediaActivityTest.MediaProvider registered as the media store, PicLocalActivity must
 * list three pictures and hide its empty view. A tap on the third item must open ImagePreview with
 * only that picture's path.
 */
package com.camera.xiangji.rcone.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.camera.xiangji.rcone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import cc.shinichi.library.ImagePreview;

@RunWith(RobolectricTestRunner.class)
public class PicLocalActivityTest {

    @Test
    public void listsTheMediaStorePicturesAndPreviewsOne() throws InterruptedException {
        // Registers the picker test's provider under MediaStore.AUTHORITY, so the screen's media
        // store queries reach it.
        Robolectric.setupContentProvider(PickerMediaActivityTest.MediaProvider.class, MediaStore.AUTHORITY);
        PicLocalActivity activity = Robolectric.buildActivity(PicLocalActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.list1);
        // The list is not filled at setup, so this polls up to 200 times at 10 ms, idling the
        // looper, until three rows show.
        for (int i = 0; i < 200 && list.getChildCount() < 3; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, list.getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.empty_view).getVisibility());

        list.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(List.of("/sdcard/DCIM/c.jpg"), preview.getStringArrayListExtra(ImagePreview.IMAGES));
    }
}
