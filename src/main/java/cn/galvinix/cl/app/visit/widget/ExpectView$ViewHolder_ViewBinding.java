/*
 * Sets a row holder's name and body fields from one row's view tree and clears both on unbind. The
 * holder stays in target between the two calls, and a null target marks the bindings as cleared.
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
 * Binds the row holder's name and body from one row view. Both ids must exist in the row layout or
 * binding fails.
 */
public class ExpectView$ViewHolder_ViewBinding implements Unbinder {
  private ExpectView.ViewHolder target;

  @UiThread
  public ExpectView$ViewHolder_ViewBinding(ExpectView.ViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    // castView casts to the field type, so the body id must be an ExpectSubView in the layout.
    target.body = Utils.findRequiredViewAsType(source, R.id.body, "field 'body'", ExpectSubView.class);
  }

  /**
   * Annotated CallSuper, so an override must call this to clear the two fields. A second call
   * throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    ExpectView.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.body = null;
  }
}
