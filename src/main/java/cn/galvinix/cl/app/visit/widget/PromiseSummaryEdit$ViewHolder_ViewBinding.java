/*
 * Connects a PromiseSummaryEdit.ViewHolder to a group row's header title, its two action TextViews
 * and the embedded PromiseSummarySubView, and later detaches them. Construction must come first.
 * unbind nulls the fields and the target, and a second unbind throws IllegalStateException.
 */
package cn.galvinix.cl.app.visit.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class PromiseSummaryEdit$ViewHolder_ViewBinding implements Unbinder {
  private PromiseSummaryEdit.ViewHolder target;

  @UiThread
  public PromiseSummaryEdit$ViewHolder_ViewBinding(PromiseSummaryEdit.ViewHolder target,
      View source) {
    this.target = target;

    // The body is looked up as the custom PromiseSummarySubView type, so the layout must declare
    // that class at this id or binding fails with an exception.
    target.body = Utils.findRequiredViewAsType(source, R.id.body, "field 'body'", PromiseSummarySubView.class);
    target.findNewPromiseBest = Utils.findRequiredViewAsType(source, R.id.findNewPromiseBest, "field 'findNewPromiseBest'", TextView.class);
    target.findNewPromiseLowest = Utils.findRequiredViewAsType(source, R.id.findNewPromiseLowest, "field 'findNewPromiseLowest'", TextView.class);
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromiseSummaryEdit.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.body = null;
    target.findNewPromiseBest = null;
    target.findNewPromiseLowest = null;
    target.topTitle = null;
  }
}
