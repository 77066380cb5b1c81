/*
 * Connects AddTextActivity to its layout: it finds the top bar, edit field and seek bar by id, and
 * routes clicks on the size toggle to onViewClick. The toggle view is kept so that unbind can
 * detach its listener as well as clear the fields. The top bar id is read from a different R class
 * than the other ids, matching the activity's annotation.
 */
package com.camera.xiangji.rcone.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iimbi.gxinj.aaen.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class AddTextActivity_ViewBinding implements Unbinder {
  private AddTextActivity target;

  /**
   * Kept only so that unbind can remove the click listener set on it.
   */
  private View changeSizeView;

  public AddTextActivity_ViewBinding(AddTextActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddTextActivity_ViewBinding(final AddTextActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    target.editText = Utils.findRequiredViewAsType(source, com.camera.xiangji.rcone.R.id.edittext, "field 'editText'", EditText.class);
    target.mSbPaintSize = Utils.findRequiredViewAsType(source, com.camera.xiangji.rcone.R.id.scrawl_paint_size_sb, "field 'mSbPaintSize'", SeekBar.class);
    View view = Utils.findRequiredView(source, com.camera.xiangji.rcone.R.id.changeSize, "method 'onViewClick'");
    changeSizeView = view;
    // The debouncing listener drops a click that follows another too closely, so a quick double
    // tap toggles the bar once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    AddTextActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.editText = null;
    target.mSbPaintSize = null;

    // Removing the listener means the view no longer reaches the activity through the callback.
    changeSizeView.setOnClickListener(null);
    changeSizeView = null;
  }
}
