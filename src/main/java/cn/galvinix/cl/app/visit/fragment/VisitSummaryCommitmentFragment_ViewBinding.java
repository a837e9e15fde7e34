/*
 * Binds actionView, container and body of a VisitSummaryCommitmentFragment to views found by id
 * under the given root, and nulls them in unbind. unbind may run once; a second call throws
 * IllegalStateException.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.visit.widget.ActionSummaryEdit;

public class VisitSummaryCommitmentFragment_ViewBinding implements Unbinder {
  private VisitSummaryCommitmentFragment target;

  @UiThread
  public VisitSummaryCommitmentFragment_ViewBinding(VisitSummaryCommitmentFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is of another type, so
    // binding fails at construction rather than leaving a field null.
    target.actionView = Utils.findRequiredViewAsType(source, R.id.actionView, "field 'actionView'", ActionSummaryEdit.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.body = Utils.findRequiredViewAsType(source, R.id.body, "field 'body'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitSummaryCommitmentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeated unbind stop at the null check above.
    this.target = null;

    target.actionView = null;
    target.container = null;
    target.body = null;
  }
}
