/*
 * Hosts each of four draw tabs in turn in a bare activity and taps one list row or button to check
 * which screen opens and with what extras. host builds a new activity and adds the fragment. tap
 * clicks the item at an adapter position, idles the main looper and returns the intent that was
 * started. Every test calls host before tap, and the After method destroys the activity the test
 * built.
 */
package draw.box.tool.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.camera.xiangji.rcone.activity.ArticleDetailActivity;
import com.camera.xiangji.rcone.entity.DataModel;
import com.iimbi.gxinj.aaen.R;

import draw.box.tool.activity.AudioPlayActivity;
import draw.box.tool.activity.DrawActivity;
import draw.box.tool.activity.ImageActivity;
import draw.box.tool.adapter.MoreItemAdapter;
import draw.box.tool.data.ItemRepository;
import draw.box.tool.entity.AudioModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Each draw tab in a plain activity: a tap shows the ad, and once it has closed the screen opens. */
@RunWith(RobolectricTestRunner.class)
public class FramentsTest {
    /**
     * Set by host and read by tap and destroy, so a test that skipped host would fail with a null
     * in both.
     */
    private ActivityController<FragmentActivity> controller;
    private FragmentActivity activity;

    private void host(Fragment fragment) {
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = controller.get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * list is a RecyclerView id and position an adapter position. The holder must already be laid
     * out, or findViewHolderForAdapterPosition gives null and the click throws.
     */
    private Intent tap(int list, int position) {
        RecyclerView recycler = activity.findViewById(list);
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @After
    public void destroy() {
        controller.destroy();
    }

    @Test
    public void comicSecondTabShowsArticles35To54AndATapOpensTheDetail() {
        host(new HomeFrament());
        List<DataModel> articles = ItemRepository.getArticles();
        // Button 1 switches list1 to the second page of articles. The test expects the 20 at
        // indices 35 to 54 of ItemRepository's list, with a description built from the one-based
        // number, so index 35 reads 36.
        tap(R.id.btnList, 1);
        List<DataModel> shown = ((MoreItemAdapter) ((RecyclerView) activity.findViewById(R.id.list1)).getAdapter()).getData();
        assertEquals(20, shown.size());
        assertEquals(articles.get(35).title, shown.get(0).title);
        assertEquals(articles.get(54).title, shown.get(19).title);
        assertEquals("漫画 36：一个短篇漫画故事。", shown.get(0).des);

        // Tapping the first shown row must send that same article, index 35, to the detail screen
        // as the DataModel under model.
        Intent detail = tap(R.id.list1, 0);
        assertEquals(ArticleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(articles.get(35).title, ((DataModel) detail.getSerializableExtra("model")).getTitle());
    }

    @Test
    public void drawThirdButtonOpensTheBoardWithSize95() {
        host(new DrawFrament());
        // The button at position 2 must pass size 95, the value DrawActivityTest expects the seek
        // bar to start at.
        Intent board = tap(R.id.btnList, 2);
        assertEquals(DrawActivity.class.getName(), board.getComponent().getClassName());
        assertEquals(95, board.getIntExtra("size", -1));
    }

    @Test
    public void dubTapPlaysThatAudio() {
        host(new DubFrament());
        Intent player = tap(R.id.list1, 1);
        assertEquals(AudioPlayActivity.class.getName(), player.getComponent().getClassName());
        // Row 1 must carry the second entry of AudioModel's list, matched on its audio field
        // alone.
        assertEquals(AudioModel.getAudio().get(1).audio, ((AudioModel) player.getSerializableExtra("audio")).audio);
    }

    @Test
    public void imageSecondCategoryOpensTheLandscapes() {
        host(new ImageFrament());
        Intent images = tap(R.id.btnList, 1);
        assertEquals(ImageActivity.class.getName(), images.getComponent().getClassName());
        assertEquals("风景", images.getStringExtra("category"));
    }
}
