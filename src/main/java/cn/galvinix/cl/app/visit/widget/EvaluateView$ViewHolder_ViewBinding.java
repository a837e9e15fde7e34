/*
 * Binds a row's name text and its nested EvaluateSubView to the holder, then clears both on one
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

public class EvaluateView$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which is how a repeat call is detected.
   */
  private EvaluateView.ViewHolder target;

  /**
   * body must be an EvaluateSubView in the row layout, or castView fails. name must be a TextView.
   */
  @UiThread
  public EvaluateView$ViewHolder_ViewBinding(EvaluateView.ViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    // Looked up in the same row view as name.
    target.body = Utils.findRequiredViewAsType(source, R.id.body, "field 'body'", EvaluateSubView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluateView.ViewHolder target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.body = null;
  }
}
