/*
 * Connects VisitReasonViewItemFragment's reasonView and title fields to the views with matching
 * ids in a layout. unbind clears them and may run only once; a second call throws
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
import cn.galvinix.cl.app.visit.widget.ModelSubEditView;

public class VisitReasonViewItemFragment_ViewBinding implements Unbinder {
  private VisitReasonViewItemFragment target;

  @UiThread
  public VisitReasonViewItemFragment_ViewBinding(VisitReasonViewItemFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception when the id is missing or the view has another type.
    target.reasonView = Utils.findRequiredViewAsType(source, R.id.reasonView, "field 'reasonView'", ModelSubEditView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitReasonViewItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reasonView = null;
    target.title = null;
  }
}
