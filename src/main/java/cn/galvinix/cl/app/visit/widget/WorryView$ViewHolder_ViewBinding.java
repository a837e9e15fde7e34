/*
 * Wires one worry group row holder to its name text and its nested WorrySubView. unbind clears
 * both, once.
 */
package cn.galvinix.cl.app.visit.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

/**
 * Holds the target from construction until unbind, and a null target marks the binding as spent.
 */
public class WorryView$ViewHolder_ViewBinding implements Unbinder {
  private WorryView.ViewHolder target;

  /**
   * castView casts to the field types, so name must be a TextView and body a WorrySubView in the
   * row layout.
   */
  @UiThread
  public WorryView$ViewHolder_ViewBinding(WorryView.ViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.body = Utils.findRequiredViewAsType(source, R.id.body, "field 'body'", WorrySubView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorryView.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields, so a second unbind throws.
    this.target = null;

    target.name = null;
    target.body = null;
  }
}
