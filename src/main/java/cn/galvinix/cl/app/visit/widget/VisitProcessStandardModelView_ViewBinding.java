package cn.galvinix.cl.app.visit.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

/**
 * Adds VisitProcessStandardModelView's list, emptyView, loadView and emptyText to the fields bound
 * by ModelView_ViewBinding. The parent binding runs first in the constructor and is released last
 * in unbind.
 */
public class VisitProcessStandardModelView_ViewBinding extends ModelView_ViewBinding {
  private VisitProcessStandardModelView target;

  @UiThread
  public VisitProcessStandardModelView_ViewBinding(VisitProcessStandardModelView target, View source) {
    super(target, source);

    this.target = target;

    // source must hold all four ids, which comm_list_view supplies once inflated into the view; a
    // missing one makes binding throw.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.loadView = Utils.findRequiredView(source, R.id.loadView, "field 'loadView'");
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.emptyText, "field 'emptyText'", TextView.class);
  }

  @Override
  public void unbind() {
    VisitProcessStandardModelView target = this.target;
    // A repeated unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.emptyView = null;
    target.loadView = null;
    target.emptyText = null;

    super.unbind();
  }
}
