/*
 * Robolectric tests of AllPosterActivity's category pager. Each test starts it through start with
 * a "position" extra and, in choose mode, a "choose" extra, then taps one template's user view
 * through tapTemplate. In normal mode the tap starts PosterEditActivity with "imgId"; in choose
 * mode it finishes with RESULT_OK and that id. The controller field links start, recreate and the
 * @After cleanup.
 */
package com.camera.xiangji.rcone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.camera.xiangji.rcone.R;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AllPosterActivityTest {
    /**
     * Set by start. Kept so the cleanup can destroy the activity, and so the recreation test can
     * rebuild it and fetch the new instance.
     */
    private ActivityController<AllPosterActivity> controller;

    private AllPosterActivity start(Intent intent) {
        controller = Robolectric.buildActivity(AllPosterActivity.class, intent).setup();
        // Lets the pager create its page fragments before the test touches them.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Taps the user view of a template on the page of a category. */
    private void tapTemplate(AllPosterActivity activity, int page, int position) {
        // Looks the page's fragment up by its FragmentPagerAdapter tag. requireView throws if that
        // page has no view.
        RecyclerView list = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + page).requireView().findViewById(R.id.list);
        // Every page the tests open holds ten templates.
        assertEquals(10, list.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // positions used, 0 and 3, must be on screen.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.user).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void destroy() {
        // Runs after every test, so each test must have called start first.
        controller.destroy(); // unregisters the screen from EventBus
    }

    @Test
    public void templateTapOpensTheEditorWithThatTemplate() {
        AllPosterActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), AllPosterActivity.class).putExtra("position", 2));
        QMUITabSegment tabs = activity.findViewById(R.id.tabs);
        // Twelve category tabs.
        assertEquals(12, tabs.getTabCount());
        // Switching to distant pages moves the pager away from page 2 before the test returns to
        // it.
        for (int tab : new int[]{5, 11, 2}) { // the page's view is rebuilt on return: still ten templates
            tabs.selectTab(tab);
            shadowOf(Looper.getMainLooper()).idle();
        }
        tapTemplate(activity, 2, 3);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(PosterEditActivity.class.getName(), edit.getComponent().getClassName());
        // Template 3 on page 2 is R.mipmap.zaowanan3; -1 would mean the extra is missing.
        assertEquals(R.mipmap.zaowanan3, edit.getIntExtra("imgId", -1));
    }

    @Test
    public void templateTapStillOpensTheEditorAfterARecreation() {
        start(new Intent(RuntimeEnvironment.getApplication(), AllPosterActivity.class).putExtra("position", 2));
        // recreate rebuilds the activity and its fragments from saved state, and controller.get
        // then returns the new instance.
        controller.recreate(); // as after a rotation
        shadowOf(Looper.getMainLooper()).idle();
        AllPosterActivity activity = controller.get();
        tapTemplate(activity, 2, 3);
        assertEquals(R.mipmap.zaowanan3, shadowOf(activity).getNextStartedActivity().getIntExtra("imgId", -1));
    }

    @Test
    public void chooseModeReturnsTheTemplateId() {
        AllPosterActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), AllPosterActivity.class)
                .putExtra("position", 11).putExtra("choose", true));
        // The first template on page 11, which the test expects as R.mipmap.fense0.
        tapTemplate(activity, 11, 0);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(R.mipmap.fense0, shadowOf(activity).getResultIntent().getIntExtra("imgId", -1));
    }
}
