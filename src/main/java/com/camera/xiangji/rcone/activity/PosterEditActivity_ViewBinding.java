/*
 * Binds PosterEditActivity's seven views to its fields and routes clicks on four edit buttons to
 * its onViewClick method. Each view is looked up in the window's decor view or a given root. Every
 * lookup is required, so the layout must contain every id before binding. The four button views
 * are kept in fields so that unbind, after nulling the activity's fields, can detach their click
 * listeners. A second unbind throws because target is already null.
 */
package com.camera.xiangji.rcone.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.camera.xiangji.rcone.view.StickerView;
import com.camera.xiangji.rcone.view.TextStickerView;
import com.iimbi.gxinj.aaen.R;
import com.muzhi.camerasdk.library.views.HorizontalListView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class PosterEditActivity_ViewBinding implements Unbinder {
  private PosterEditActivity target;

  /**
   * Kept only so unbind can remove this button's click listener; the same holds for the other
   * three button fields.
   */
  private View edit1View;

  private View edit2View;

  private View edit3View;

  private View edit4View;

  /**
   * Uses the decor view as the root, so the content view must be set before this runs.
   */
  public PosterEditActivity_ViewBinding(PosterEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the four anonymous click listeners below capture it.
   */
  public PosterEditActivity_ViewBinding(final PosterEditActivity target, View source) {
    this.target = target;

    View view;
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    target.iv = Utils.findRequiredViewAsType(source, com.camera.xiangji.rcone.R.id.iv, "field 'iv'", ImageView.class);
    target.stickerView = Utils.findRequiredViewAsType(source, R.id.sticker, "field 'stickerView'", StickerView.class);
    target.textStickerView = Utils.findRequiredViewAsType(source, com.camera.xiangji.rcone.R.id.textStickerView, "field 'textStickerView'", TextStickerView.class);
    target.mHlvSticker = Utils.findRequiredViewAsType(source, com.camera.xiangji.rcone.R.id.sticker_listview, "field 'mHlvSticker'", HorizontalListView.class);
    target.contentView = Utils.findRequiredViewAsType(source, com.camera.xiangji.rcone.R.id.contentView, "field 'contentView'", ViewGroup.class);
    target.bannerView = Utils.findRequiredViewAsType(source, com.camera.xiangji.rcone.R.id.bannerView, "field 'bannerView'", FrameLayout.class);
    // Found as a plain View because only its click matters. All four buttons share onViewClick,
    // which tells them apart by view id.
    view = Utils.findRequiredView(source, com.camera.xiangji.rcone.R.id.edit1, "method 'onViewClick'");
    edit1View = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, so one tap
    // does not start two actions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.camera.xiangji.rcone.R.id.edit2, "method 'onViewClick'");
    edit2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.camera.xiangji.rcone.R.id.edit3, "method 'onViewClick'");
    edit3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.camera.xiangji.rcone.R.id.edit4, "method 'onViewClick'");
    edit4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PosterEditActivity target = this.target;
    // The first unbind nulls target, so a second call fails here before touching any listener.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.iv = null;
    target.stickerView = null;
    target.textStickerView = null;
    target.mHlvSticker = null;
    target.contentView = null;
    target.bannerView = null;

    // Removing the listeners stops the buttons from keeping the activity reachable through the
    // captured target.
    edit1View.setOnClickListener(null);
    edit1View = null;
    edit2View.setOnClickListener(null);
    edit2View = null;
    edit3View.setOnClickListener(null);
    edit3View = null;
    edit4View.setOnClickListener(null);
    edit4View = null;
  }
}
