/*
 * Binds the list field of an ExpectSummaryView and later releases it. Construction does the lookup
 * in the given source tree, and unbind clears the field and may run only once.
 */
package cn.galvinix.cl.app.visit.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

/**
 * Binds the view with id list. It throws if that view is missing or is not a MyListView.
 */
public class ExpectSummaryView_ViewBinding implements Unbinder {
  private ExpectSummaryView target;

  @UiThread
  public ExpectSummaryView_ViewBinding(ExpectSummaryView target, View source) {
    this.target = target;

    // The layout must declare MyListView here, not a plain ListView, or the cast fails.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", MyListView.class);
  }

  /**
   * Releases the list reference.
   */
  @Override
  @CallSuper
  public void unbind() {
    ExpectSummaryView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
  }
}
