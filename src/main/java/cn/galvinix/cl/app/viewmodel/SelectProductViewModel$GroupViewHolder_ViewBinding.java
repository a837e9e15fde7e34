/*
 * Looks up the caption TextView of a product group row and assigns it to the holder's field;
 * unbind nulls that field and the stored holder, and a repeated unbind throws
 * IllegalStateException.
 */
package cn.galvinix.cl.app.viewmodel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class SelectProductViewModel$GroupViewHolder_ViewBinding implements Unbinder {
  private SelectProductViewModel.GroupViewHolder target;

  @UiThread
  public SelectProductViewModel$GroupViewHolder_ViewBinding(
      SelectProductViewModel.GroupViewHolder target, View source) {
    this.target = target;

    target.caption = Utils.findRequiredViewAsType(source, R.id.caption, "field 'caption'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectProductViewModel.GroupViewHolder target = this.target;
    // Because target is cleared below, any later unbind call lands in this branch.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.caption = null;
  }
}
