/*
 * Binds expectTitle and expectContent of VisitSummaryStandardItemViewFragment and clears them in
 * unbind(); the nested item fragment is not bound here because the fragment creates it in code.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class VisitSummaryStandardItemViewFragment_ViewBinding implements Unbinder {
  private VisitSummaryStandardItemViewFragment target;

  @UiThread
  public VisitSummaryStandardItemViewFragment_ViewBinding(VisitSummaryStandardItemViewFragment target, View source) {
    this.target = target;

    target.expectTitle = Utils.findRequiredViewAsType(source, R.id.expectTitle, "field 'expectTitle'", TextView.class);
    target.expectContent = Utils.findRequiredViewAsType(source, R.id.expectContent, "field 'expectContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitSummaryStandardItemViewFragment target = this.target;
    // Rejects a second unbind(), since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expectTitle = null;
    target.expectContent = null;
  }
}
