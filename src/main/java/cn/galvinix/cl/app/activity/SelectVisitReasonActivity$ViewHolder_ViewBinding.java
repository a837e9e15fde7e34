/*
 * Attaches a row's visitReason text view to its holder on construction and detaches it on unbind,
 * which may run only once.
 */
package cn.galvinix.cl.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

/**
 * Binds the row's visitReason text view from select_visit_reason_item. Binding fails if that id is
 * missing.
 */
public class SelectVisitReasonActivity$ViewHolder_ViewBinding implements Unbinder {
  private SelectVisitReasonActivity.ViewHolder target;

  @UiThread
  public SelectVisitReasonActivity$ViewHolder_ViewBinding(SelectVisitReasonActivity.ViewHolder target,
      View source) {
    this.target = target;

    // The found view must also be a TextView; otherwise the cast check throws.
    target.visitReason = Utils.findRequiredViewAsType(source, R.id.visitReason, "field 'visitReason'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectVisitReasonActivity.ViewHolder target = this.target;
    // Nulling target before the field is cleared makes any later unbind throw at the check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.visitReason = null;
  }
}
