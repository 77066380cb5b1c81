/*
 * Binds PosterFrament's list1 and flFeed and routes clicks on qib_make, iv1 and iv2 to its onClick
 * through debouncing listeners, which drop rapid repeat clicks. The constructor throws if any of
 * these ids is missing from source. unbind nulls the fields, detaches all three listeners and
 * throws if called a second time.
 */
package com.camera.xiangji.rcone.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.camera.xiangji.rcone.R;

public class PosterFrament_ViewBinding implements Unbinder {
  private PosterFrament target;

  private View qibMakeClick;
  private View iv1Click;
  private View iv2Click;

  public PosterFrament_ViewBinding(final PosterFrament target, View source) {
    this.target = target;

    View view;
    target.list1 = Utils.findRequiredViewAsType(source, R.id.list1, "field 'list1'", RecyclerView.class);
    target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
    // The three click views have no fragment fields; they are kept here only so unbind can clear
    // their listeners.
    view = Utils.findRequiredView(source, R.id.qib_make, "method 'onClick'");
    qibMakeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv1, "method 'onClick'");
    iv1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv2, "method 'onClick'");
    iv2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PosterFrament target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list1 = null;
    target.flFeed = null;

    // Clearing the listeners releases the fragment reference held by each anonymous listener.
    qibMakeClick.setOnClickListener(null);
    qibMakeClick = null;
    iv1Click.setOnClickListener(null);
    iv1Click = null;
    iv2Click.setOnClickListener(null);
    iv2Click = null;
  }
}
