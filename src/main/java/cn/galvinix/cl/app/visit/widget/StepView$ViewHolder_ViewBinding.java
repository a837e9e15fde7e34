/*
 * Binds the StepView holder's topView field to the R.id.topView child of the inflated layout.
 * unbind nulls the stored holder before clearing the field, so a second call throws.
 */
package cn.galvinix.cl.app.visit.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class StepView$ViewHolder_ViewBinding implements Unbinder {
  private StepView.ViewHolder holder;

  @UiThread
  public StepView$ViewHolder_ViewBinding(StepView.ViewHolder holder, View view) {
    this.holder = holder;

    holder.topView = Utils.findRequiredViewAsType(view, R.id.topView, "field 'topView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StepView.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the reference first is what makes any repeated unbind fail.
    this.holder = null;

    holder.topView = null;
  }
}
