/*
 * Connects the view's single list field to its layout and releases it on unbind, which may run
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

public class ActionSubView_ViewBinding implements Unbinder {
  /**
   * Null once unbound, and unbind checks this to refuse a second call.
   */
  private ActionSubView target;

  /**
   * Fails with a message naming 'listView' if the layout has no R.id.list, or if that view is not
   * a ListView.
   */
  @UiThread
  public ActionSubView_ViewBinding(ActionSubView target, View source) {
    this.target = target;

    // The id is R.id.list even though the field is named listView.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", ListView.class);
  }

  /**
   * Drops the reference to the list view.
   */
  @Override
  @CallSuper
  public void unbind() {
    ActionSubView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
