/*
 * Binds a PromiseSummaryView's list field to its MyListView and clears it on unbind.
 */
package cn.galvinix.cl.app.visit.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

/**
 * Construction does the single lookup. unbind nulls target first, then the field, and throws if it
 * finds target already null.
 */
public class PromiseSummaryView_ViewBinding implements Unbinder {
  private PromiseSummaryView target;

  @UiThread
  public PromiseSummaryView_ViewBinding(PromiseSummaryView target, View source) {
    this.target = target;

    // castView casts to MyListView, so the list id in the layout must be of that type.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", MyListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromiseSummaryView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the list field reads null until a new binding is made.
    target.list = null;
  }
}
