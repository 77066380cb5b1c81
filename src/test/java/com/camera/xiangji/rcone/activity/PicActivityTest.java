/*
 * Tests PicActivity as an album screen named by its "title" extra. Pictures picked through the
 * top-bar button are stored as PictureModel rows under that title with LitePal. They fill the
 * list, hide the empty view and set RESULT_OK. Tapping an item opens ImagePreview with that
 * picture's path, and an album under another title stays empty.
 */
package com.camera.xiangji.rcone.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.camera.xiangji.rcone.R;
import com.camera.xiangji.rcone.entity.MediaModel;
import com.camera.xiangji.rcone.entity.PictureModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cc.shinichi.library.ImagePreview;

@RunWith(RobolectricTestRunner.class)
public class PicActivityTest {

    /**
     * Builds the screen with the album name under "title"; setup() runs it up to resumed.
     */
    private static PicActivity open(String title) {
        return Robolectric.buildActivity(PicActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PicActivity.class).putExtra("title", title)).setup().get();
    }

    @Test
    public void pickedPicturesAreStoredUnderTheTitleShownAndPreviewed() {
        PicActivity activity = open("旅行");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());

        // This click starts the picker for a result; the intent recorded for it is what gets
        // answered next.
        activity.findViewById(R.id.top_bar_right_image).performClick();
        ArrayList<MediaModel> picked = new ArrayList<>();
        picked.add(new MediaModel("/sdcard/DCIM/a.jpg", "a.jpg", "", 0));
        picked.add(new MediaModel("/sdcard/DCIM/b.jpg", "b.jpg", "", 0));
        // The answer carries the picked list under RESULT_DATA, plus a REQUEST_CODE extra of 1.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(PickerMediaActivity.REQUEST_CODE, 1)
                        .putParcelableArrayListExtra(PickerMediaActivity.RESULT_DATA, picked));
        shadowOf(Looper.getMainLooper()).idle();

        // Rows are looked up by folderName, so only pictures stored under this title count. The
        // second row is b.jpg, in pick order.
        List<PictureModel> rows = LitePal.where("folderName=?", "旅行").find(PictureModel.class);
        assertEquals(2, rows.size());
        assertEquals("/sdcard/DCIM/b.jpg", rows.get(1).getPicPath());
        assertEquals(View.GONE, activity.findViewById(R.id.empty_view).getVisibility());
        RecyclerView list = activity.findViewById(R.id.list1);
        // Both picked pictures appear as list children, and the screen reports RESULT_OK to its
        // own caller.
        assertEquals(2, list.getChildCount());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        // The preview receives only the tapped picture's path, not the whole album.
        assertEquals(List.of("/sdcard/DCIM/b.jpg"), preview.getStringArrayListExtra(ImagePreview.IMAGES));

        assertEquals(View.VISIBLE, open("其他").findViewById(R.id.empty_view).getVisibility()); // another album is empty
    }
}
