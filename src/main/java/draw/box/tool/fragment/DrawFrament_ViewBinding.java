/*
 * Butterknife binder for DrawFrament: the constructor looks up the four views in the inflated
 * layout and assigns them to the fragment's fields, and unbind clears those fields again.
 */
package draw.box.tool.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iimbi.gxinj.aaen.R;

public class DrawFrament_ViewBinding implements Unbinder {
  private DrawFrament target;

  @UiThread
  public DrawFrament_ViewBinding(DrawFrament target, View source) {
    this.target = target;
    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view is not
    // the requested type, so a layout missing any of these ids fails at bind time.
    target.list1 = Utils.findRequiredViewAsType(source, R.id.list1, "field 'list1'", RecyclerView.class);
    target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
    target.btnList = Utils.findRequiredViewAsType(source, R.id.btnList, "field 'btnList'", RecyclerView.class);
    target.list2 = Utils.findRequiredViewAsType(source, R.id.list2, "field 'list2'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DrawFrament target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.list1 = null;
    target.flFeed = null;
    target.btnList = null;
    target.list2 = null;
  }
}
