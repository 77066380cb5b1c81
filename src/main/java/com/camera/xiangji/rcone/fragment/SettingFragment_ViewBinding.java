/*
 * Connects SettingFragment's layout to its fields and its click handler. The constructor looks up
 * each required view in the inflated root, stores topBar, qib_user_notice and flFeed on the
 * target, and routes clicks on the notice icon, feedback, policy and privacy views to
 * target.viewClick. Each clickable view is also kept in a field of this class so unbind can detach
 * its listener after the target's fields are cleared. unbind may run once per binding, and a
 * second call throws IllegalStateException.
 */
package com.camera.xiangji.rcone.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iimbi.gxinj.aaen.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound, so unbind uses it as the already-cleared check.
   */
  private SettingFragment target;

  /**
   * Needed because unbind nulls target.qib_user_notice before it clears the listener, and this
   * field still reaches the view at that point.
   */
  private View noticeClickView;

  private View feedbackView;

  private View policyView;

  private View layoutPrivacyView;

  public SettingFragment_ViewBinding(SettingFragment target, View view) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    View noticeView;
    // The description text appears in ButterKnife's error if the id is missing from the layout,
    // and a missing id stops the binding from being built.
    noticeView = Utils.findRequiredView(view, com.camera.xiangji.rcone.R.id.qib_user_notice, "field 'qib_user_notice' and method 'viewClick'");
    target.qib_user_notice = Utils.castView(noticeView, com.camera.xiangji.rcone.R.id.qib_user_notice, "field 'qib_user_notice'", ImageView.class);
    noticeClickView = noticeView;
    // The debouncing listener filters rapid repeat clicks, so a quick double tap should not flip
    // the notice state twice.
    noticeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.flFeed = Utils.findRequiredViewAsType(view, com.camera.xiangji.rcone.R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
    // These views only take clicks and have no field on the target, so this class keeps the only
    // reference it needs for unbind.
    feedbackView = Utils.findRequiredView(view, com.camera.xiangji.rcone.R.id.feedback, "method 'viewClick'");
    feedbackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    policyView = Utils.findRequiredView(view, com.camera.xiangji.rcone.R.id.policy, "method 'viewClick'");
    policyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    layoutPrivacyView = Utils.findRequiredView(view, com.camera.xiangji.rcone.R.id.layoutPrivacy, "method 'viewClick'");
    layoutPrivacyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingFragment target = this.target;
    // Clearing target first makes any later unbind call fail here instead of touching nulled
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.qib_user_notice = null;
    target.flFeed = null;

    // Removing the listeners drops the inner classes' hold on the fragment through target.
    noticeClickView.setOnClickListener(null);
    noticeClickView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    policyView.setOnClickListener(null);
    policyView = null;
    layoutPrivacyView.setOnClickListener(null);
    layoutPrivacyView = null;
  }
}
