/*
 * Fills a summary group row's holder with its name text, its nested PromiseSummarySubView and its
 * findNew text, and clears them on unbind. The holder stays referenced in target until unbind,
 * which may run only once.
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
 * Binds the group row's name, body and findNew views. All three ids are required in the row
 * layout.
 */
public class PromiseSummaryView$ViewHolder_ViewBinding implements Unbinder {
  private PromiseSummaryView.ViewHolder target;

  @UiThread
  public PromiseSummaryView$ViewHolder_ViewBinding(PromiseSummaryView.ViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    // body is cast to PromiseSummarySubView, so the layout must declare that type under this id.
    target.body = Utils.findRequiredViewAsType(source, R.id.body, "field 'body'", PromiseSummarySubView.class);
    // findNew is a TextView field, so the layout's view under this id must be a TextView or a
    // subclass of it.
    target.findNew = Utils.findRequiredViewAsType(source, R.id.findNew, "field 'findNew'", TextView.class);
  }

  /**
   * An override must call through, since this marks the binding cleared. Calling it twice throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    PromiseSummaryView.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.body = null;
    target.findNew = null;
  }
}
