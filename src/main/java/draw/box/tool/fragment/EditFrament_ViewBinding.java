package draw.box.tool.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iimbi.gxinj.aaen.R;

/**
 * Binds the EditFrament views and wires the filter view to onClick. Lookups throw if the layout
 * lacks an id.
 */
public class EditFrament_ViewBinding implements Unbinder {

  @UiThread
  public EditFrament_ViewBinding(final EditFrament target, View source) {
    target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
    target.btnList = Utils.findRequiredViewAsType(source, R.id.btnList, "field 'btnList'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.filter, "method 'onClick'");
    // The debouncing listener drops further clicks until the next frame, so rapid taps in one
    // frame reach onClick and showAd once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

}
