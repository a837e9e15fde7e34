/*
 * Connects a VisitSpecialAdvantageBodyViewFragment's two TextView fields, expectTitle and
 * expectContent, to views found in its layout, and nulls them again when unbind is called.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class VisitSpecialAdvantageBodyViewFragment_ViewBinding implements Unbinder {
  private VisitSpecialAdvantageBodyViewFragment target;

  @UiThread
  public VisitSpecialAdvantageBodyViewFragment_ViewBinding(VisitSpecialAdvantageBodyViewFragment target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception when the id is absent from source or the view is not a
    // TextView.
    target.expectTitle = Utils.findRequiredViewAsType(source, R.id.expectTitle, "field 'expectTitle'", TextView.class);
    target.expectContent = Utils.findRequiredViewAsType(source, R.id.expectContent, "field 'expectContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitSpecialAdvantageBodyViewFragment target = this.target;
    // Unbinding twice is an error. The stored target is cleared first, so a repeated call always
    // reaches this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expectTitle = null;
    target.expectContent = null;
  }
}
