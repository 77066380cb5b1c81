/*
 * Wires Tab2Frament's layout to its click handler. The constructor finds each of the seven
 * required tool views in the inflated root, stores the clip view in target.clip, and points a
 * debounced click listener on every view at target.onClick. Each view is also held in its own
 * field here so unbind can remove the listeners after clearing target.clip and the link to the
 * target. unbind may run once per binding, and a second call throws IllegalStateException.
 */
package com.camera.xiangji.rcone.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.camera.xiangji.rcone.R;

public class Tab2Frament_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound, and unbind checks it to detect a repeated call.
   */
  private Tab2Frament target;

  /**
   * Kept separately because unbind nulls target.clip before it clears this view's listener.
   */
  private View clipView;

  private View jointView;

  private View rotateView;

  private View mosaicView;

  private View wordView;

  private View adjustView;

  private View editView;

  public Tab2Frament_ViewBinding(Tab2Frament target, View view) {
    this.target = target;

    View clipClickView;
    // One lookup serves both the clip field and its click handler, so the description names both.
    clipClickView = Utils.findRequiredView(view, R.id.clip, "field 'clip' and method 'onClick'");
    target.clip = Utils.castView(clipClickView, R.id.clip, "field 'clip'", ImageView.class);
    clipView = clipClickView;
    // Every listener forwards to the same onClick, which tells the tools apart only by the clicked
    // view's id.
    clipClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views have no field on the fragment, so these fields hold the only references
    // used for unbind.
    jointView = Utils.findRequiredView(view, R.id.joint, "method 'onClick'");
    jointView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    rotateView = Utils.findRequiredView(view, R.id.rotate, "method 'onClick'");
    rotateView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    mosaicView = Utils.findRequiredView(view, com.iimbi.gxinj.aaen.R.id.mosaic, "method 'onClick'");
    mosaicView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    wordView = Utils.findRequiredView(view, R.id.word, "method 'onClick'");
    wordView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    adjustView = Utils.findRequiredView(view, R.id.adjust, "method 'onClick'");
    adjustView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    editView = Utils.findRequiredView(view, R.id.edit, "method 'onClick'");
    editView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Tab2Frament target = this.target;
    // Clearing target before the views makes a second call fail here rather than dereference the
    // nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clip = null;

    // Detaching each listener releases the inner classes' reference to the fragment.
    clipView.setOnClickListener(null);
    clipView = null;
    jointView.setOnClickListener(null);
    jointView = null;
    rotateView.setOnClickListener(null);
    rotateView = null;
    mosaicView.setOnClickListener(null);
    mosaicView = null;
    wordView.setOnClickListener(null);
    wordView = null;
    adjustView.setOnClickListener(null);
    adjustView = null;
    editView.setOnClickListener(null);
    editView = null;
  }
}
