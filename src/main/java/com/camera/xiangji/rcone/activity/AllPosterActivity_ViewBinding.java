/*
 * Fills AllPosterActivity's top bar, pager, tab segment and first banner container from its layout
 * by id, and nulls them on unbind. The lookup fails at bind time if any view is missing or of
 * another type. The top bar id comes from a separate R class, while the other three use the app's
 * own R, matching the activity's annotations.
 */
package com.camera.xiangji.rcone.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iimbi.gxinj.aaen.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

public class AllPosterActivity_ViewBinding implements Unbinder {
  private AllPosterActivity target;

  public AllPosterActivity_ViewBinding(AllPosterActivity target) {
    // Without a source view, the lookups search the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AllPosterActivity_ViewBinding(AllPosterActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, com.camera.xiangji.rcone.R.id.pager, "field 'viewPager'", QMUIViewPager.class);
    target.tabSegment = Utils.findRequiredViewAsType(source, com.camera.xiangji.rcone.R.id.tabs, "field 'tabSegment'", QMUITabSegment.class);
    target.bannerView = Utils.findRequiredViewAsType(source, com.camera.xiangji.rcone.R.id.bannerView, "field 'bannerView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    AllPosterActivity target = this.target;
    // A second unbind throws, because the first has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.viewPager = null;
    target.tabSegment = null;
    target.bannerView = null;
  }
}
