/*
 * Binds HomeFrament's five view fields from the inflated layout and routes clicks on camera,
 * qib_pre and qib_next to its onClick. Each listener is a DebouncingOnClickListener, which drops
 * repeat clicks that arrive in quick succession. The three clickable views are kept in fields so
 * unbind can detach their listeners. unbind also nulls the fragment fields and throws if called
 * twice.
 */
package com.camera.xiangji.rcone.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.camera.xiangji.rcone.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

public class HomeFrament_ViewBinding implements Unbinder {
  private HomeFrament target;

  private View cameraClick;
  private View qibPreClick;
  private View qibNextClick;

  public HomeFrament_ViewBinding(final HomeFrament target, View source) {
    this.target = target;

    View view;
    // camera is both a bound field and a click target, so one lookup feeds both the cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.camera, "field 'camera' and method 'onClick'");
    target.camera = Utils.castView(view, R.id.camera, "field 'camera'", QMUIAlphaImageButton.class);
    cameraClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.list1 = Utils.findRequiredViewAsType(source, R.id.list1, "field 'list1'", RecyclerView.class);
    target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
    // qib_pre and qib_next have no field on the fragment; they are looked up only to attach the
    // listener.
    view = Utils.findRequiredView(source, R.id.qib_pre, "method 'onClick'");
    qibPreClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qib_next, "method 'onClick'");
    qibNextClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFrament target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.camera = null;
    target.img = null;
    target.title = null;
    target.list1 = null;
    target.flFeed = null;

    // Removing the listeners makes the views drop the fragment reference held by each anonymous
    // listener.
    cameraClick.setOnClickListener(null);
    cameraClick = null;
    qibPreClick.setOnClickListener(null);
    qibPreClick = null;
    qibNextClick.setOnClickListener(null);
    qibNextClick = null;
  }
}
