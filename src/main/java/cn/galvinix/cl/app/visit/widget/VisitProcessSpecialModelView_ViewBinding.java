/*
 * Adds VisitProcessSpecialModelView's list, emptyView, loadView and emptyText to the fields bound
 * by ModelView_ViewBinding. The parent binding runs first when constructing and is released last
 * when unbinding.
 */
package cn.galvinix.cl.app.visit.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class VisitProcessSpecialModelView_ViewBinding extends ModelView_ViewBinding {
  private VisitProcessSpecialModelView target;

  @UiThread
  public VisitProcessSpecialModelView_ViewBinding(VisitProcessSpecialModelView target, View source) {
    super(target, source);

    this.target = target;

    // All four ids must be present in source, which for this view is the view itself after
    // comm_list_view is inflated into it; a missing one throws.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.loadView = Utils.findRequiredView(source, R.id.loadView, "field 'loadView'");
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.emptyText, "field 'emptyText'", TextView.class);
  }

  @Override
  public void unbind() {
    VisitProcessSpecialModelView target = this.target;
    // A repeated unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.emptyView = null;
    target.loadView = null;
    target.emptyText = null;

    super.unbind();
  }
}
