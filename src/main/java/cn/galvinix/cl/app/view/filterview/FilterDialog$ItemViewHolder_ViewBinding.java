/*
 * Fills the four ItemViewHolder view fields from one inflated option row when ButterKnife.bind
 * runs in the holder's constructor. Unbind later drops those references so the holder no longer
 * points at the row's views.
 */
package cn.galvinix.cl.app.view.filterview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class FilterDialog$ItemViewHolder_ViewBinding implements Unbinder {
  private FilterDialog.ItemViewHolder target;

  @UiThread
  public FilterDialog$ItemViewHolder_ViewBinding(FilterDialog.ItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row layout or the view has another type, so
    // the row layout must define all four views.
    target.caption = Utils.findRequiredViewAsType(source, R.id.caption, "field 'caption'", TextView.class);
    target.checked = Utils.findRequiredViewAsType(source, R.id.checked, "field 'checked'", ImageView.class);
    target.rightIco = Utils.findRequiredViewAsType(source, R.id.rightIco, "field 'rightIco'", ImageView.class);
    target.backView = Utils.findRequiredViewAsType(source, R.id.backView, "field 'backView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterDialog.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.caption = null;
    target.checked = null;
    target.rightIco = null;
    target.backView = null;
  }
}
