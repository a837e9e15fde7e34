/*
 * Fills a list row holder's title field from the row view by id and empties that field again on
 * unbind. Unbinding twice throws, because target is cleared on the first call.
 */
package cn.galvinix.cl.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class SelectActionPlanActivity$ViewHolder_ViewBinding implements Unbinder {
  private SelectActionPlanActivity.ViewHolder target;

  @UiThread
  public SelectActionPlanActivity$ViewHolder_ViewBinding(SelectActionPlanActivity.ViewHolder target,
      View source) {
    this.target = target;

    target.actionPlanTitle = Utils.findRequiredViewAsType(source, R.id.actionPlanTitle, "field 'actionPlanTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectActionPlanActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionPlanTitle = null;
  }
}
