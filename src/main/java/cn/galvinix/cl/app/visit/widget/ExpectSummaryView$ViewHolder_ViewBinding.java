/*
 * Fills a group-row holder's three view fields from the row's view tree when constructed, and
 * clears them on unbind. The holder is kept in target, which lets unbind run once and makes a
 * repeat fail.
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
 * Binds a group row's name, its nested ExpectSubView and its add button. Each id is
 * required, and body must be an ExpectSubView.
 */
public class ExpectSummaryView$ViewHolder_ViewBinding implements Unbinder {
  private ExpectSummaryView.ViewHolder target;

  @UiThread
  public ExpectSummaryView$ViewHolder_ViewBinding(ExpectSummaryView.ViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    // The body field is typed ExpectSubView, so a plain ListView under this id would fail the cast
    // at bind time.
    target.body = Utils.findRequiredViewAsType(source, R.id.body, "field 'body'", ExpectSubView.class);
    target.findNew = Utils.findRequiredViewAsType(source, R.id.findNew, "field 'findNew'", TextView.class);
  }

  /**
   * Releases the row views held by the holder.
   */
  @Override
  @CallSuper
  public void unbind() {
    ExpectSummaryView.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind throws.
    this.target = null;

    target.name = null;
    target.body = null;
    target.findNew = null;
  }
}
