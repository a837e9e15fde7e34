/*
 * Fills the row holder's name field from the row view and clears it again on unbind, which may run
 * only once.
 */
package cn.galvinix.cl.app.visit.viewmodel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

/**
 * Binds the row's name view. The row layout must contain R.id.name, or binding fails.
 */
public class SuccessStoryViewModel$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, and a null value marks the binding as already cleared.
   */
  private SuccessStoryViewModel.ViewHolder target;

  @UiThread
  public SuccessStoryViewModel$ViewHolder_ViewBinding(final SuccessStoryViewModel.ViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuccessStoryViewModel.ViewHolder target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
  }
}
