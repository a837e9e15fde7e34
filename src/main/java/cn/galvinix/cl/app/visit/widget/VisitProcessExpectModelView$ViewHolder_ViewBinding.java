/*
 * Fills the four view fields of VisitProcessExpectModelView.ViewHolder from a source view and
 * later clears them. Binding runs on the UI thread, and unbind may run at most once per binding.
 */
package cn.galvinix.cl.app.visit.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class VisitProcessExpectModelView$ViewHolder_ViewBinding implements Unbinder {
  private VisitProcessExpectModelView.ViewHolder target;

  @UiThread
  public VisitProcessExpectModelView$ViewHolder_ViewBinding(VisitProcessExpectModelView.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if source has no view with that id or, for the typed
    // lookups, if the view is not of the given class.
    target.clientName = Utils.findRequiredViewAsType(source, R.id.clientName, "field 'clientName'", TextView.class);
    target.clientProfession = Utils.findRequiredViewAsType(source, R.id.clientProfession, "field 'clientProfession'", TextView.class);
    target.body = Utils.findRequiredViewAsType(source, R.id.body, "field 'body'", ModelSubEditView.class);
    target.groupView = Utils.findRequiredView(source, R.id.groupView, "field 'groupView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitProcessExpectModelView.ViewHolder target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clientName = null;
    target.clientProfession = null;
    target.body = null;
    target.groupView = null;
  }
}
