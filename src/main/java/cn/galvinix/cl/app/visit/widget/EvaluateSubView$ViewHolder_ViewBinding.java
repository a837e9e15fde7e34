/*
 * Binds a row's checkbox icon and name text to the holder's fields and releases them on a single
 * unbind.
 */
package cn.galvinix.cl.app.visit.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class EvaluateSubView$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, and that null is what makes a second unbind throw.
   */
  private EvaluateSubView.ViewHolder target;

  /**
   * Both row views are required. A missing id or a view of the wrong type throws here, with the
   * field name in the message.
   */
  @UiThread
  public EvaluateSubView$ViewHolder_ViewBinding(EvaluateSubView.ViewHolder target, View source) {
    this.target = target;

    // Must be an ImageView in the row layout.
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluateSubView.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Both fields go back to null, so the holder holds no views after this.
    target.checkbox = null;
    target.name = null;
  }
}
