/*
 * Binds the list, empty, loading and text children of VisitProcessUnknownModelView, after the
 * parent ModelView_ViewBinding has bound its own fields from the same source view.
 */
package cn.galvinix.cl.app.visit.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class VisitProcessUnknownModelView_ViewBinding extends ModelView_ViewBinding {
  private VisitProcessUnknownModelView target;

  @UiThread
  public VisitProcessUnknownModelView_ViewBinding(VisitProcessUnknownModelView target, View source) {
    super(target, source);
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // the wrong type.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.loadView = Utils.findRequiredView(source, R.id.loadView, "field 'loadView'");
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.emptyText, "field 'emptyText'", TextView.class);
  }

  @Override
  public void unbind() {
    VisitProcessUnknownModelView target = this.target;
    // Repeat unbinds throw here, before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.emptyView = null;
    target.loadView = null;
    target.emptyText = null;

    // The base class's fields are released last, after this class has dropped its own target.
    super.unbind();
  }
}
