/*
 * Connects ActionSummaryEdit.ViewHolder to its row layout. The constructor looks up the required
 * body view by id and casts it to ActionSummarySubView. unbind nulls that field and drops the
 * stored target, so a second unbind throws IllegalStateException.
 */
package cn.galvinix.cl.app.visit.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class ActionSummaryEdit$ViewHolder_ViewBinding implements Unbinder {
  private ActionSummaryEdit.ViewHolder target;

  @UiThread
  public ActionSummaryEdit$ViewHolder_ViewBinding(ActionSummaryEdit.ViewHolder target, View source) {
    this.target = target;

    target.body = Utils.findRequiredViewAsType(source, R.id.body, "field 'body'", ActionSummarySubView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActionSummaryEdit.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.body = null;
  }
}
