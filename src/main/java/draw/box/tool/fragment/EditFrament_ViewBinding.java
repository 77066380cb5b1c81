/*
 * Binds EditFrament's feed container and button list, and sends clicks on the filter view to
 * EditFrament.onClick. unbind clears the fields and removes that listener, so the view no longer
 * references the fragment.
 */
package draw.box.tool.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iimbi.gxinj.aaen.R;

public class EditFrament_ViewBinding implements Unbinder {
  private EditFrament target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View viewFilter;

  @UiThread
  public EditFrament_ViewBinding(final EditFrament target, View source) {
    this.target = target;
    target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
    target.btnList = Utils.findRequiredViewAsType(source, R.id.btnList, "field 'btnList'", RecyclerView.class);
    View view;
    // Throws when R.id.filter is absent, and the message names the onClick method that needed it.
    view = Utils.findRequiredView(source, R.id.filter, "method 'onClick'");
    viewFilter = view;
    // The debouncing listener drops further clicks until the next frame, so rapid taps in one
    // frame reach onClick and showVideoAd once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditFrament target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.flFeed = null;
    target.btnList = null;
    // Must go through viewFilter, because the fragment has no field holding this view.
    viewFilter.setOnClickListener(null);
    viewFilter = null;
  }
}
