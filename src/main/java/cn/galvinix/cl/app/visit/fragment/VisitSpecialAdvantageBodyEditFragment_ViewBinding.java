/*
 * Connects a VisitSpecialAdvantageBodyEditFragment's expectTitle and expectContent fields to the
 * TextViews in its inflated view, following ButterKnife's Unbinder contract, and sets both fields
 * back to null on unbind.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class VisitSpecialAdvantageBodyEditFragment_ViewBinding implements Unbinder {
  private VisitSpecialAdvantageBodyEditFragment target;

  @UiThread
  public VisitSpecialAdvantageBodyEditFragment_ViewBinding(VisitSpecialAdvantageBodyEditFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id or the view is not a
    // TextView, so the layout must contain both ids.
    target.expectTitle = Utils.findRequiredViewAsType(source, R.id.expectTitle, "field 'expectTitle'", TextView.class);
    target.expectContent = Utils.findRequiredViewAsType(source, R.id.expectContent, "field 'expectContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitSpecialAdvantageBodyEditFragment target = this.target;
    // A second unbind throws. The target is detached before its fields are cleared, so bindings
    // can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expectTitle = null;
    target.expectContent = null;
  }
}
