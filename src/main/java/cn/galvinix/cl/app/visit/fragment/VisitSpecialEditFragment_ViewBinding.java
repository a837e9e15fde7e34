/*
 * Binds the visitModelExplainText TextView of VisitSpecialEditFragment from its layout and clears
 * that field on unbind.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class VisitSpecialEditFragment_ViewBinding implements Unbinder {
  private VisitSpecialEditFragment target;

  @UiThread
  public VisitSpecialEditFragment_ViewBinding(VisitSpecialEditFragment target, View source) {
    this.target = target;

    // Throws if the layout has no TextView under this id.
    target.visitModelExplainText = Utils.findRequiredViewAsType(source, R.id.visitModelExplainText, "field 'visitModelExplainText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitSpecialEditFragment target = this.target;
    // A repeated unbind throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.visitModelExplainText = null;
  }
}
