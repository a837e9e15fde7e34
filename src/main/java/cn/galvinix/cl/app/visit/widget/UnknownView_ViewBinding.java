/*
 * Looks up five views in an UnknownView's tree and stores each in a field: a list, a title text,
 * empty and loading containers, and an empty-state text. unbind nulls them all once, and it drops
 * the target reference first so that a second call throws.
 */
package cn.galvinix.cl.app.visit.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

/**
 * Binds UnknownView's annotated fields. Every id is required, so binding throws when the inflated
 * layout lacks any of them.
 */
public class UnknownView_ViewBinding implements Unbinder {
  private UnknownView target;

  @UiThread
  public UnknownView_ViewBinding(UnknownView target, View source) {
    this.target = target;

    // Lookups run in field order and stop at the first failure, so the fields after a missing id
    // stay as they were.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
    // emptyView and loadView are declared as plain View, so they are assigned without a cast.
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.loadView = Utils.findRequiredView(source, R.id.loadView, "field 'loadView'");
    // emptyText is typed TextView, unlike emptyView, so the cast checks its widget type.
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.emptyText, "field 'emptyText'", TextView.class);
  }

  /**
   * Clears the bound references, and the view must be bound again before further use.
   */
  @Override
  @CallSuper
  public void unbind() {
    UnknownView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.titleView = null;
    target.emptyView = null;
    target.loadView = null;
    target.emptyText = null;
  }
}
