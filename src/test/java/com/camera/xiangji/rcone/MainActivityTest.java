/*
 * Robolectric test of MainActivity's tabs. It collects the QMUITabViews under R.id.tabs, checks
 * there are four, taps the third, then checks that the pager moved to page 2 and shows a resumed,
 * visible ArticleFrament. StartApp reuses tabViews and tap.
 */
package com.camera.xiangji.rcone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.camera.xiangji.rcone.fragment.ArticleFrament;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void fourTabsAndTheThirdShowsTheArticles() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work setup posted to the main looper, so the tab views exist before they are
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        List<QMUITabView> tabs = tabViews(activity.findViewById(R.id.tabs));
        assertEquals(4, tabs.size());

        // Index 2 is the third tab.
        tap(tabs.get(2));
        QMUIViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(2, pager.getCurrentItem());
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so
        // this finds page 2's fragment.
        Fragment shown = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":2");
        assertTrue(shown instanceof ArticleFrament);
        // Both conditions must hold together: the fragment is resumed and marked visible to the
        // user.
        assertTrue(shown.isResumed() && shown.getUserVisibleHint());
    }

    /** The tab views of a QMUITabSegment, in order. */
    static List<QMUITabView> tabViews(View view) {
        List<QMUITabView> found = new ArrayList<>();
        // Depth-first in child order. A tab view's own children are not searched.
        if (view instanceof QMUITabView) {
            found.add((QMUITabView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(tabViews(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    /** A finger tap (down, up) in the middle of the view: QMUITabView reacts to touches, not to performClick. */
    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // Both events land at the view's centre, 50 ms apart, well under the long-press timeout,
        // so the view sees a plain tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        // Lets the click and the page switch it posts run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
