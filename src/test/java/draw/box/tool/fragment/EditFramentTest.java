/*
 * Checks the edit fragment's filter button. A tap opens the media picker with request code 4. A
 * result that carries the same code and one picked image then makes the fragment start
 * PsFilterActivity, with the image's path in the Picture extra.
 */
package draw.box.tool.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.camera.xiangji.rcone.activity.PickerMediaActivity;
import com.camera.xiangji.rcone.activity.PsFilterActivity;
import com.camera.xiangji.rcone.entity.MediaModel;
import com.camera.xiangji.rcone.entity.PickerMediaParameter;
import com.iimbi.gxinj.aaen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EditFramentTest {

    @Test
    public void filterPicksWithCode4ThenOpensTheFilterOnThePick() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new EditFrament()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.filter).performClick();
        // The idle runs whatever the click queued, such as closing the ad, before the started
        // picker intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(PickerMediaActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(4, ((PickerMediaParameter) pick.getSerializableExtra(PickerMediaActivity.PARAMETER)).getRequestCode());

        ArrayList<MediaModel> data = new ArrayList<>(List.of(new MediaModel("/sdcard/DCIM/a.jpg", "a.jpg", "", 0)));
        // The fake result puts code 4 under REQUEST_CODE and the single image under RESULT_DATA,
        // the same shape Tab2FramentTest builds from the pick's own parameter.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(PickerMediaActivity.REQUEST_CODE, 4)
                .putParcelableArrayListExtra(PickerMediaActivity.RESULT_DATA, data));
        Intent filter = shadowOf(activity).getNextStartedActivity();
        assertEquals(PsFilterActivity.class.getName(), filter.getComponent().getClassName());
        assertEquals("/sdcard/DCIM/a.jpg", filter.getStringExtra("Picture"));
        controller.destroy();
    }
}
