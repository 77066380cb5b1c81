/*
 * Binds PosterChildFragment's list field to the RecyclerView with id list and nulls it in unbind.
 * The constructor fails if the id is absent from source.
 */
package com.camera.xiangji.rcone.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.camera.xiangji.rcone.R;

public class PosterChildFragment_ViewBinding implements Unbinder {
  private PosterChildFragment target;

  public PosterChildFragment_ViewBinding(PosterChildFragment target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PosterChildFragment target = this.target;
    // Because target is nulled first, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
  }
}
