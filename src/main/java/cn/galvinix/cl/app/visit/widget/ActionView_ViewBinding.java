/*
 * Binds the view's list field to R.id.list and clears it on unbind, and the binding can be cleared
 * only once.
 */
package cn.galvinix.cl.app.visit.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class ActionView_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and a null value marks the binding as used up.
   */
  private ActionView target;

  /**
   * Binds R.id.list to field 'list'. This fails if the id is missing or the view is not a
   * ListView.
   */
  @UiThread
  public ActionView_ViewBinding(ActionView target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActionView target = this.target;
    // A repeat unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the target's list is null, so code that uses it must not run after unbind.
    target.list = null;
  }
}
