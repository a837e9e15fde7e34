/*
 * Binds the list, empty, loading and empty-text views of a VisitProcessActionModelView on top of
 * the base ModelView binding, which the constructor runs first.
 */
package cn.galvinix.cl.app.visit.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class VisitProcessActionModelView_ViewBinding extends ModelView_ViewBinding {
  private VisitProcessActionModelView target;

  @UiThread
  public VisitProcessActionModelView_ViewBinding(VisitProcessActionModelView target, View source) {
    super(target, source);

    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    // emptyView and loadView only need to exist, so they are kept as plain View.
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.loadView = Utils.findRequiredView(source, R.id.loadView, "field 'loadView'");
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.emptyText, "field 'emptyText'", TextView.class);
  }

  @Override
  public void unbind() {
    VisitProcessActionModelView target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.list = null;
    target.emptyView = null;
    target.loadView = null;
    target.emptyText = null;

    // Own fields are cleared before the base binding releases its fields, and a second call throws
    // before reaching it.
    super.unbind();
  }
}
