/*
 * Gives the view its list plus the emptyView and loadView fields from the layout, and drops all
 * three on unbind, which works only once.
 */
package cn.galvinix.cl.app.visit.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class EvaluateView_ViewBinding implements Unbinder {
  /**
   * Null after unbind, and checked to refuse a second call.
   */
  private EvaluateView target;

  /**
   * All three views are required. emptyView and loadView are kept as plain View, so any view type
   * is accepted for them.
   */
  @UiThread
  public EvaluateView_ViewBinding(EvaluateView target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    // findRequiredView only checks that the view is present, unlike the list, which is also
    // type-checked.
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.loadView = Utils.findRequiredView(source, R.id.loadView, "field 'loadView'");
  }

  /**
   * Clears all three references.
   */
  @Override
  @CallSuper
  public void unbind() {
    EvaluateView target = this.target;
    // Throws when the binding is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.emptyView = null;
    target.loadView = null;
  }
}
