/*
 * Attaches five text views of one list row to the holder's fields, one id each, and sets them back
 * to null when unbind is called the single time it is allowed.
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
 * Binds the five TextViews of an advantage row. Each id is required, so a missing or wrongly typed
 * view fails with the named field.
 */
public class ExpectDetailView$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the holder, and set to null by the first unbind.
   */
  private ExpectDetailView.ViewHolder target;

  @UiThread
  public ExpectDetailView$ViewHolder_ViewBinding(ExpectDetailView.ViewHolder target, View source) {
    this.target = target;

    // All five lookups run on the same row view in this order, and the first missing one throws
    // and stops the rest.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.sluationView = Utils.findRequiredViewAsType(source, R.id.sluationView, "field 'sluationView'", TextView.class);
    target.personView = Utils.findRequiredViewAsType(source, R.id.personView, "field 'personView'", TextView.class);
    target.actionView = Utils.findRequiredViewAsType(source, R.id.actionView, "field 'actionView'", TextView.class);
    target.resultView = Utils.findRequiredViewAsType(source, R.id.resultView, "field 'resultView'", TextView.class);
  }

  /**
   * Releases the row views held by the holder.
   */
  @Override
  @CallSuper
  public void unbind() {
    ExpectDetailView.ViewHolder target = this.target;
    // A repeat unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.sluationView = null;
    target.personView = null;
    target.actionView = null;
    target.resultView = null;
  }
}
