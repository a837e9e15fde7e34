/*
 * Connects VisitReasonEditFragment's four view fields to the views with matching ids in a layout,
 * and clears them again. The constructor looks up each id in source and casts the result to the
 * field's type. unbind nulls the fields and may run only once; a second call throws
 * IllegalStateException.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.visit.widget.ActionSubEditView;

public class VisitReasonEditFragment_ViewBinding implements Unbinder {
  private VisitReasonEditFragment target;

  @UiThread
  public VisitReasonEditFragment_ViewBinding(VisitReasonEditFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception when the id is absent from source or the view
    // has another type.
    target.reasonView = Utils.findRequiredViewAsType(source, R.id.reasonView, "field 'reasonView'", ActionSubEditView.class);
    target.addButton = Utils.findRequiredViewAsType(source, R.id.addButton, "field 'addButton'", TextView.class);
    target.visitModelExplainText = Utils.findRequiredViewAsType(source, R.id.visitModelExplainText, "field 'visitModelExplainText'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitReasonEditFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind hits the check above.
    this.target = null;

    target.reasonView = null;
    target.addButton = null;
    target.visitModelExplainText = null;
    target.title = null;
  }
}
