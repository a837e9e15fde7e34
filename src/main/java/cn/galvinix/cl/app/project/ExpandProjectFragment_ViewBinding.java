/*
 * Assigns the four views straight into the fragment's package-visible fields, which onCreateView
 * uses right after binding to set up the list and the refresh layout. unbind nulls them so the
 * fragment holds no views past its view's life.
 */
package cn.galvinix.cl.app.project;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

/**
 * Binds the project list's count line, empty text, refresh layout and list. A missing id or a
 * wrong view type throws, and calling unbind twice throws.
 */
public class ExpandProjectFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind.
   */
  private ExpandProjectFragment target;

  @UiThread
  public ExpandProjectFragment_ViewBinding(ExpandProjectFragment target, View source) {
    this.target = target;

    target.countView = Utils.findRequiredViewAsType(source, R.id.countView, "field 'countView'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing this.target before the fields is what makes a second unbind throw.
    ExpandProjectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countView = null;
    target.emptyView = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
