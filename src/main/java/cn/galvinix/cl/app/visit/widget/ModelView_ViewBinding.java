/*
 * Binds ModelView's list, empty container, loading view and empty text, the middle two as plain
 * View, and clears them on unbind. Every id is required, and a second unbind throws.
 */
package cn.galvinix.cl.app.visit.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class ModelView_ViewBinding implements Unbinder {
  private ModelView target;

  @UiThread
  public ModelView_ViewBinding(ModelView target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.loadView = Utils.findRequiredView(source, R.id.loadView, "field 'loadView'");
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.emptyText, "field 'emptyText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModelView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.emptyView = null;
    target.loadView = null;
    target.emptyText = null;
  }
}
