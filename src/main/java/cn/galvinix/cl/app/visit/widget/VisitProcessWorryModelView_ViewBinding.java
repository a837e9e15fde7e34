/*
 * Binds the list, empty, loading and text children of VisitProcessWorryModelView, letting the
 * parent ModelView_ViewBinding bind its fields from the same source view first.
 */
package cn.galvinix.cl.app.visit.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class VisitProcessWorryModelView_ViewBinding extends ModelView_ViewBinding {
  private VisitProcessWorryModelView target;

  @UiThread
  public VisitProcessWorryModelView_ViewBinding(VisitProcessWorryModelView target, View source) {
    super(target, source);
    this.target = target;

    // Each required lookup throws with the quoted field name if the id is missing or the view has
    // the wrong type.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.loadView = Utils.findRequiredView(source, R.id.loadView, "field 'loadView'");
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.emptyText, "field 'emptyText'", TextView.class);
  }

  @Override
  public void unbind() {
    VisitProcessWorryModelView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.emptyView = null;
    target.loadView = null;
    target.emptyText = null;

    // The parent's bindings are released only after this class's own fields are nulled.
    super.unbind();
  }
}
