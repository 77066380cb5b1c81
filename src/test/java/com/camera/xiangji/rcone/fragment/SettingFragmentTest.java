/*
 * Checks the settings fragment inside a bare Robolectric activity. Its two policy rows each start
 * PrivacyActivity, each with its own type extra. The recommendation switch starts visible and on.
 * One tap turns it off, stores the new state in TTAdManagerHolder, shows a toast and swaps its
 * icon.
 */
package com.camera.xiangji.rcone.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.camera.xiangji.rcone.R;
import com.camera.xiangji.rcone.activity.PrivacyActivity;
import com.camera.xiangji.rcone.ad.TTAdManagerHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    @Test
    public void policyPagesAndRecommendationSwitch() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SettingFragment fragment = new SettingFragment();
        // commitNow attaches the fragment and builds its view at once, and the idle that follows
        // runs anything it posted while starting, so requireView and the clicks below see a
        // finished screen.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        View view = fragment.requireView();

        view.findViewById(R.id.policy).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(PrivacyActivity.ShowUserAgreement, intent.getIntExtra("type", -1));
        // An idle follows each click so that the debounce set by one tap has ended before the next
        // tap, which would otherwise be ignored.
        shadowOf(Looper.getMainLooper()).idle();
        view.findViewById(R.id.layoutPrivacy).performClick();
        assertEquals(PrivacyActivity.ShowPolicy, shadowOf(host).getNextStartedActivity().getIntExtra("type", -1));
        shadowOf(Looper.getMainLooper()).idle();

        // The channel is xiaomi, so the switch is shown; it starts on.
        ImageView notice = view.findViewById(R.id.qib_user_notice);
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertTrue(TTAdManagerHolder.getNoticeState());
        notice.performClick();
        assertFalse(TTAdManagerHolder.getNoticeState());
        assertEquals("个性化推荐已关闭", ShadowToast.getTextOfLatestToast());
        // The drawable can't be compared to a freshly decoded resource as an object, so one pixel
        // at (10, 10) of the shown bitmap is compared with the same pixel of the closed icon
        // instead.
        int shown = ((BitmapDrawable) notice.getDrawable()).getBitmap().getPixel(10, 10);
        assertEquals(BitmapFactory.decodeResource(host.getResources(), R.mipmap.icon_set_notice_close).getPixel(10, 10), shown);
        shadowOf(Looper.getMainLooper()).idle(); // re-enables ButterKnife's debounced clicks for later tests
    }
}
