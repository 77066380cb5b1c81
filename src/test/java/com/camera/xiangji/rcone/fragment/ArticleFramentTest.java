/*
 * Hosts ArticleFrament in a bare FragmentActivity and checks that its list1 holds 30 articles. It
 * then taps the fourth row and checks that ArticleDetailActivity is started with that article's
 * model.
 */
package com.camera.xiangji.rcone.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.camera.xiangji.rcone.R;
import com.camera.xiangji.rcone.activity.ArticleDetailActivity;
import com.camera.xiangji.rcone.entity.ArticleModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArticleFramentTest {

    @Test
    public void thirtyArticlesAndATapOpensThatOne() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist before the looper is
        // idled.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ArticleFrament()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.list1);
        assertEquals(30, list.getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Position 3 is the fourth item, and its model's path is "a1/t4.txt", so the file numbers
        // count from 1.
        assertEquals("a1/t4.txt", ((ArticleModel) detail.getSerializableExtra("articleModel")).filePath);
    }
}
