/*
 * Binds the fragment's two ModelSubEditView fields to the views with ids myView and otherView in
 * the inflated layout, and clears them again on unbind.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.visit.widget.ModelSubEditView;

public class VisitUnknownViewItemFragment_ViewBinding implements Unbinder {
  private VisitUnknownViewItemFragment target;

  @UiThread
  public VisitUnknownViewItemFragment_ViewBinding(VisitUnknownViewItemFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType looks the id up under source and casts it, so both ids must exist in
    // the layout with the right type.
    target.myView = Utils.findRequiredViewAsType(source, R.id.myView, "field 'myView'", ModelSubEditView.class);
    target.otherView = Utils.findRequiredViewAsType(source, R.id.otherView, "field 'otherView'", ModelSubEditView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitUnknownViewItemFragment target = this.target;
    // A second unbind() throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myView = null;
    target.otherView = null;
  }
}
