/*
 * Connects six TextView fields of VisitBaseDetailFragment to views in an inflated layout and later
 * clears them. The constructor looks up each id under source and assigns the view to the matching
 * field. unbind, which may run only once, sets the same fields back to null so the fragment no
 * longer holds the views.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class VisitBaseDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null left afterwards is how a second unbind call
   * is detected.
   */
  private VisitBaseDetailFragment target;

  @UiThread
  public VisitBaseDetailFragment_ViewBinding(VisitBaseDetailFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when the id is absent or the view
    // is not a TextView, and binding stops at the first failing field.
    target.clientText = Utils.findRequiredViewAsType(source, R.id.clientText, "field 'clientText'", TextView.class);
    target.projectText = Utils.findRequiredViewAsType(source, R.id.projectText, "field 'projectText'", TextView.class);
    target.contactText = Utils.findRequiredViewAsType(source, R.id.contactText, "field 'contactText'", TextView.class);
    target.dateText = Utils.findRequiredViewAsType(source, R.id.dateText, "field 'dateText'", TextView.class);
    target.visitorText = Utils.findRequiredViewAsType(source, R.id.visitorText, "field 'visitorText'", TextView.class);
    target.observerText = Utils.findRequiredViewAsType(source, R.id.observerText, "field 'observerText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitBaseDetailFragment target = this.target;
    // A second call fails loudly rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above trips on any later call.
    this.target = null;

    target.clientText = null;
    target.projectText = null;
    target.contactText = null;
    target.dateText = null;
    target.visitorText = null;
    target.observerText = null;
  }
}
