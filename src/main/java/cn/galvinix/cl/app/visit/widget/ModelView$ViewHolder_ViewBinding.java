/*
 * Binds the name text, the nested ModelSubEditView body and the group container of one ModelView
 * row into its holder, and clears them on unbind. The body must be a ModelSubEditView in the row
 * layout, or the typed lookup throws; a second unbind throws as well.
 */
package cn.galvinix.cl.app.visit.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class ModelView$ViewHolder_ViewBinding implements Unbinder {
  private ModelView.ViewHolder target;

  @UiThread
  public ModelView$ViewHolder_ViewBinding(ModelView.ViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.body = Utils.findRequiredViewAsType(source, R.id.body, "field 'body'", ModelSubEditView.class);
    target.groupView = Utils.findRequiredView(source, R.id.groupView, "field 'groupView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ModelView.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.body = null;
    target.groupView = null;
  }
}
