/*
 * Fills the checkbox and price EditText fields of a product item row's holder from its view and
 * drops both references on unbind. Only these two widgets are bound; the holder's text watcher is
 * set by the item adapter.
 */
package cn.galvinix.cl.app.viewmodel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class SelectProductViewModel$ItemViewHolder_ViewBinding implements Unbinder {
  private SelectProductViewModel.ItemViewHolder target;

  @UiThread
  public SelectProductViewModel$ItemViewHolder_ViewBinding(
      SelectProductViewModel.ItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row has no view with that id and type, so the layout and holder
    // fields must stay in step.
    target.checked = Utils.findRequiredViewAsType(source, R.id.checked, "field 'checked'", CheckBox.class);
    target.editPrice = Utils.findRequiredViewAsType(source, R.id.editPrice, "field 'editPrice'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectProductViewModel.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checked = null;
    target.editPrice = null;
  }
}
