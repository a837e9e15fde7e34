/*
 * Fills GroupViewHolder's caption TextView from a group row view when ButterKnife.bind runs in the
 * holder's constructor, and clears that reference again on unbind.
 */
package cn.galvinix.cl.app.view.filterview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class FilterDialog$GroupViewHolder_ViewBinding implements Unbinder {
  private FilterDialog.GroupViewHolder target;

  @UiThread
  public FilterDialog$GroupViewHolder_ViewBinding(FilterDialog.GroupViewHolder target, View source) {
    this.target = target;

    target.caption = Utils.findRequiredViewAsType(source, R.id.caption, "field 'caption'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterDialog.GroupViewHolder target = this.target;
    // Taking the target and nulling it before clearing fields makes a second unbind throw instead
    // of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.caption = null;
  }
}
