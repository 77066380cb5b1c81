/*
 * Binds the four views a PicActivity uses by finding them in its window's decor view, or in a
 * given root, and assigning them to the activity's fields; unbind later sets those fields back to
 * null. Every lookup is required, so binding must happen after the layout is set and must contain
 * each id.
 */
package com.camera.xiangji.rcone.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iimbi.gxinj.aaen.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class PicActivity_ViewBinding implements Unbinder {
  private PicActivity target;

  /**
   * Uses the decor view as the root, so the activity's content view must already be set before
   * this runs.
   */
  public PicActivity_ViewBinding(PicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PicActivity_ViewBinding(PicActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    target.list1 = Utils.findRequiredViewAsType(source, com.camera.xiangji.rcone.R.id.list1, "field 'list1'", RecyclerView.class);
    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", ImageView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, com.camera.xiangji.rcone.R.id.bannerView, "field 'bannerView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    PicActivity target = this.target;
    // The first unbind nulls target, so a second call fails here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.list1 = null;
    target.empty_view = null;
    target.bannerView = null;
  }
}
