/*
 * Binds a row's name text and its nested ActionSubView to the holder, and clears both on a single
 * unbind.
 */
package cn.galvinix.cl.app.visit.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class ActionView$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which nulls it.
   */
  private ActionView.ViewHolder target;

  /**
   * body must be an ActionSubView in the row layout, or castView fails. name must be a TextView.
   */
  @UiThread
  public ActionView$ViewHolder_ViewBinding(ActionView.ViewHolder target, View source) {
    // Stored first so that unbind can later find the holder.
    this.target = target;

    // Both lookups search the row view passed in as source.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.body = Utils.findRequiredViewAsType(source, R.id.body, "field 'body'", ActionSubView.class);
  }

  /**
   * Clears both references.
   */
  @Override
  @CallSuper
  public void unbind() {
    ActionView.ViewHolder target = this.target;
    // Calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.body = null;
  }
}
