/*
 * Finds the text field, delete icon and container of an editable row inside a source view and
 * stores them in an ItemEditAdapter.ViewHolder. unbind clears these three fields again and may be
 * called only once.
 */
package cn.galvinix.cl.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class ItemEditAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ItemEditAdapter.ViewHolder target;

  @UiThread
  public ItemEditAdapter$ViewHolder_ViewBinding(ItemEditAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has another type.
    target.editExpect = Utils.findRequiredViewAsType(source, R.id.editExpect, "field 'editExpect'", EditText.class);
    target.editDel = Utils.findRequiredViewAsType(source, R.id.editDel, "field 'editDel'", ImageView.class);
    target.editView = Utils.findRequiredViewAsType(source, R.id.editView, "field 'editView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemEditAdapter.ViewHolder target = this.target;
    // A repeated unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editExpect = null;
    target.editDel = null;
    target.editView = null;
  }
}
