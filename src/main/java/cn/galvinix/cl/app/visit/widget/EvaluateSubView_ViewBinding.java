/*
 * Attaches the view's one list field to its layout and clears it when unbind is called, at most
 * once.
 */
package cn.galvinix.cl.app.visit.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class EvaluateSubView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind so that a second call can be detected.
   */
  private EvaluateSubView target;

  /**
   * Binds R.id.list to 'listView'. This fails if the id is missing or the view is not a ListView.
   */
  @UiThread
  public EvaluateSubView_ViewBinding(EvaluateSubView target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluateSubView target = this.target;
    // Throws when the binding was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
