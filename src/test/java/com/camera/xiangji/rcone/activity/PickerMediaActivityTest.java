/*
 * Drives the media picker screen under Robolectric against a fake media store that answers every
 * query with three picture rows. Each test builds the screen from an intent made by
 * PickerMediaContract and waits until the list shows all rows. It then clicks rows by adapter
 * position and either confirms or presses back, reading the outcome through the same contract's
 * parseResult. The checks cover the pick limit and its toast, which picks come back, replacement
 * of an earlier pick under picture(), and the request code returning in both the confirmed and the
 * cancelled case.
 */
package com.camera.xiangji.rcone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.camera.xiangji.rcone.R;
import com.camera.xiangji.rcone.entity.PickerMediaParameter;
import com.camera.xiangji.rcone.entity.PickerMediaResult;
import com.camera.xiangji.rcone.view.PickerMediaContract;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PickerMediaActivityTest {
    private static final String[] PATHS = {"/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg", "/sdcard/DCIM/c.jpg"};

    /** Stands in for the host's media store: three pictures. */
    public static class MediaProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor is built on the caller's projection, so it has exactly the columns the
            // screen asks for, whatever their names.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String path : PATHS) {
                // Values go in by position: path, path.substring(12), 0. For "/sdcard/DCIM/a.jpg"
                // the second value is "/a.jpg". Arrays.copyOf pads the row with nulls when more
                // columns are asked for and drops values when fewer are.
                cursor.addRow(Arrays.copyOf(new Object[]{path, path.substring(12), 0}, projection.length));
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * One contract both builds the launch intent and decodes the result, so both sides use the
     * same extras.
     */
    private final PickerMediaContract contract = new PickerMediaContract();

    @Before
    public void mediaStore() {
        // Registered before each test so the screen's media query reaches this provider and not an
        // empty one.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    /**
     * Polls at most 200 times, about 2 s, sleeping and draining the main looper until all three
     * rows are laid out. It returns even if they never appear, and a later click then fails on a
     * null view holder.
     */
    private PickerMediaActivity open(PickerMediaParameter parameter) throws InterruptedException {
        PickerMediaActivity activity = Robolectric.buildActivity(PickerMediaActivity.class,
                contract.createIntent(RuntimeEnvironment.getApplication(), parameter)).setup().get();
        RecyclerView list = activity.findViewById(R.id.list1);
        for (int i = 0; i < 200 && list.getChildCount() < PATHS.length; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    /**
     * findViewHolderForAdapterPosition only finds rows that are laid out, which is why open waits
     * for them. The idle runs work posted by the click, such as the toast.
     */
    private void click(PickerMediaActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.list1);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The shadow records the result code and intent passed to setResult, and parseResult turns
     * them back into a PickerMediaResult.
     */
    private PickerMediaResult sure(PickerMediaActivity activity) {
        activity.findViewById(R.id.picker_sure).performClick();
        return contract.parseResult(shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
    }

    @Test
    public void checkedPicturesComeBackWithTheRequestCode() throws InterruptedException {
        PickerMediaActivity activity = open(new PickerMediaParameter().max(2).requestCode(5));
        click(activity, 0);
        click(activity, 2);
        // Positions 0 and 2 already fill the limit of 2, so this third click is refused with the
        // limit toast and position 1 is not added.
        click(activity, 1);
        assertEquals("最多只能选择2项", ShadowToast.getTextOfLatestToast());

        PickerMediaResult result = sure(activity);
        assertTrue(activity.isFinishing());
        assertTrue(result.isPicker());
        assertEquals(5, result.getRequestCode());
        assertEquals(2, result.getResultData().size());
        // Only positions 0 and 2 come back, so the refused click left no trace in the selection.
        assertEquals(PATHS[0], result.getResultData().get(0).getPath());
        assertEquals(PATHS[2], result.getResultData().get(1).getPath());
    }

    @Test
    public void maxOneReplacesThePick() throws InterruptedException {
        PickerMediaActivity activity = open(new PickerMediaParameter().picture());
        click(activity, 0);
        // Under picture() the second click replaces the first pick instead of adding to it, so
        // only position 1 remains.
        click(activity, 1);
        PickerMediaResult result = sure(activity);
        assertEquals(1, result.getResultData().size());
        assertEquals(PATHS[1], result.getResultData().get(0).getPath());
    }

    @Test
    public void backGivesNoPickButTheRequestCode() throws InterruptedException {
        PickerMediaActivity activity = open(new PickerMediaParameter().requestCode(3));
        // Back without confirming still returns a result: isPicker is false, but the request code
        // from the parameter comes back.
        activity.onBackPressed();
        PickerMediaResult result = contract.parseResult(shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        assertFalse(result.isPicker());
        assertEquals(3, result.getRequestCode());
    }
}
