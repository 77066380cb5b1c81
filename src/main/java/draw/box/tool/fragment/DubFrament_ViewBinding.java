/*
 * Binds DubFrament's two lists and its feed container from the inflated view in the constructor,
 * and nulls them in unbind. A missing or mistyped view makes the constructor throw.
 */
package draw.box.tool.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iimbi.gxinj.aaen.R;

public class DubFrament_ViewBinding implements Unbinder {
  private DubFrament target;

  @UiThread
  public DubFrament_ViewBinding(DubFrament target, View source) {
    this.target = target;
    target.list1 = Utils.findRequiredViewAsType(source, R.id.list1, "field 'list1'", RecyclerView.class);
    target.list2 = Utils.findRequiredViewAsType(source, R.id.list2, "field 'list2'", RecyclerView.class);
    target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    DubFrament target = this.target;
    // Calling unbind twice throws IllegalStateException, because target is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.list1 = null;
    target.list2 = null;
    target.flFeed = null;
  }
}
