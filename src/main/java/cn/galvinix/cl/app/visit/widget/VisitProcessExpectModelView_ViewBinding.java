/*
 * Extends ModelView_ViewBinding to bind VisitProcessExpectModelView's list, emptyView, loadView
 * and emptyText. The parent binds its fields first in the constructor and is released last in
 * unbind.
 */
package cn.galvinix.cl.app.visit.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class VisitProcessExpectModelView_ViewBinding extends ModelView_ViewBinding {
  private VisitProcessExpectModelView target;

  @UiThread
  public VisitProcessExpectModelView_ViewBinding(VisitProcessExpectModelView target, View source) {
    super(target, source);

    this.target = target;

    // The inflated layout must contain all four ids, or binding throws with the field name.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.loadView = Utils.findRequiredView(source, R.id.loadView, "field 'loadView'");
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.emptyText, "field 'emptyText'", TextView.class);
  }

  @Override
  public void unbind() {
    VisitProcessExpectModelView target = this.target;
    // Fails on a repeated unbind, since target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.emptyView = null;
    target.loadView = null;
    target.emptyText = null;

    super.unbind();
  }
}
