package com.camera.xiangji.rcone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.camera.xiangji.rcone.R;
import com.camera.xiangji.rcone.util.ThisUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PsLightActivityTest {

    @Test
    public void chosenLightBrightensThePicture() {
        Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(60, 60, 60));
        ThisUtils.pictureBitmap = picture;
        PsLightActivity activity = Robolectric.buildActivity(PsLightActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView lights = activity.findViewById(R.id.recycler_light);
        lights.findViewHolderForAdapterPosition(0).itemView.performClick();
        activity.findViewById(R.id.top_bar_right_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        int centre = ThisUtils.pictureBitmap.getPixel(20, 20);
        assertTrue(Color.red(centre) + Color.green(centre) + Color.blue(centre) > 3 * 60 + 60);
        assertEquals(Color.rgb(60, 60, 60), picture.getPixel(20, 20));
    }
}
