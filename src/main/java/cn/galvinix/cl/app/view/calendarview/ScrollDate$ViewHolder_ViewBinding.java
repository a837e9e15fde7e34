/*
 * Butter Knife binding for ScrollDate.ViewHolder: the constructor finds the required txtDate view
 * in source and stores it in the holder. unbind clears it and drops the holder reference, so a
 * second unbind throws IllegalStateException.
 */
package cn.galvinix.cl.app.view.calendarview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class ScrollDate$ViewHolder_ViewBinding implements Unbinder {
  private ScrollDate.ViewHolder holder;

  @UiThread
  public ScrollDate$ViewHolder_ViewBinding(ScrollDate.ViewHolder holder, View source) {
    this.holder = holder;
    holder.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScrollDate.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.txtDate = null;
  }
}
