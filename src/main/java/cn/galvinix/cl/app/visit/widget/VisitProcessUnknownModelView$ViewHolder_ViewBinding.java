/*
 * Wires the four row views of VisitProcessUnknownModelView.ViewHolder to children of a source
 * view, and later clears them. The constructor looks each child up by id and assigns it to the
 * holder. unbind drops the holder reference and nulls those fields, and it may run only once.
 */
package cn.galvinix.cl.app.visit.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class VisitProcessUnknownModelView$ViewHolder_ViewBinding implements Unbinder {
  private VisitProcessUnknownModelView.ViewHolder target;

  @UiThread
  public VisitProcessUnknownModelView$ViewHolder_ViewBinding(VisitProcessUnknownModelView.ViewHolder target,
      View source) {
    this.target = target;

    target.clientName = Utils.findRequiredViewAsType(source, R.id.clientName, "field 'clientName'", TextView.class);
    target.clientProfession = Utils.findRequiredViewAsType(source, R.id.clientProfession, "field 'clientProfession'", TextView.class);
    target.body = Utils.findRequiredViewAsType(source, R.id.body, "field 'body'", ModelSubEditView.class);
    target.groupView = Utils.findRequiredView(source, R.id.groupView, "field 'groupView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitProcessUnknownModelView.ViewHolder target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clientName = null;
    target.clientProfession = null;
    target.body = null;
    target.groupView = null;
  }
}
