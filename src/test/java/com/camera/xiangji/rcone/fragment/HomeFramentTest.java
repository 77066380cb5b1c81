/*
 * Walks through HomeFrament in a bare FragmentActivity. The photo title starts at the fourth entry
 * of SQLdm.queryDataJing, and the previous and next buttons step through that list with a toast at
 * each end. A tap on the second list row opens ArticleDetailActivity with the matching
 * SQLdm.queryData model, and the camera button starts CameraActivity.
 */
package com.camera.xiangji.rcone.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.camera.xiangji.rcone.R;
import com.camera.xiangji.rcone.activity.ArticleDetailActivity;
import com.camera.xiangji.rcone.activity.CameraActivity;
import com.camera.xiangji.rcone.entity.DataModel;
import com.camera.xiangji.rcone.util.SQLdm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeFramentTest {
    private FragmentActivity activity;

    /**
     * Runs the main looper after each click so its toast or title change is done before the next
     * assertion.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void picturesWithToastsAtBothEndsArticlesAndCamera() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeFrament()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        List<DataModel> photos = SQLdm.queryDataJing("摄影");
        TextView title = activity.findViewById(R.id.title);
        // The screen opens on index 3, so three presses of previous reach index 0.
        assertEquals(photos.get(3).getTitle(), title.getText().toString());
        for (int n = 0; n < 3; n++) click(R.id.qib_pre);
        assertEquals(photos.get(0).getTitle(), title.getText().toString());
        click(R.id.qib_pre);
        // One more press at index 0 leaves the title unchanged and only shows this toast.
        assertEquals("已经是第一张", ShadowToast.getTextOfLatestToast());
        // From index 0, size - 1 presses of next reach the last entry.
        for (int n = 1; n < photos.size(); n++) click(R.id.qib_next);
        assertEquals(photos.get(photos.size() - 1).getTitle(), title.getText().toString());
        click(R.id.qib_next);
        assertEquals("已经是到底了", ShadowToast.getTextOfLatestToast());

        RecyclerView list = activity.findViewById(R.id.list1);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Row 1 of the list matches entry 1 of SQLdm.queryData, not of the photo query used above.
        assertEquals(SQLdm.queryData().get(1).getTitle(), ((DataModel) detail.getSerializableExtra("model")).getTitle());

        click(R.id.camera);
        assertEquals(CameraActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
