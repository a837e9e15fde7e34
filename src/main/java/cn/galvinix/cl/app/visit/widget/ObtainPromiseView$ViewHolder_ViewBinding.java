/*
 * Assigns a group row holder's name text and nested promise view from the row layout, and nulls
 * both on unbind. unbind works through the holder reference in target, which is gone after the
 * first call.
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
 * Binds one group row: the contact name and an ObtainPromiseSubView body. Both ids are required in
 * the row layout.
 */
public class ObtainPromiseView$ViewHolder_ViewBinding implements Unbinder {
  private ObtainPromiseView.ViewHolder target;

  @UiThread
  public ObtainPromiseView$ViewHolder_ViewBinding(ObtainPromiseView.ViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    // The body field is typed ObtainPromiseSubView, so the row layout must declare that class
    // under this id.
    target.body = Utils.findRequiredViewAsType(source, R.id.body, "field 'body'", ObtainPromiseSubView.class);
  }

  /**
   * Clearing the fields drops the holder's references to the row views.
   */
  @Override
  @CallSuper
  public void unbind() {
    ObtainPromiseView.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.body = null;
  }
}
