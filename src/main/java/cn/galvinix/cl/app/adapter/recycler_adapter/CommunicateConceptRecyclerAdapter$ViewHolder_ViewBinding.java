/*
 * Connects the concept adapter's row holder to its views using ButterKnife. The constructor finds
 * the expect edit box, the delete icon and the edit container by id and stores them on the holder.
 * unbind clears those fields again, and it may be called only once for each binding.
 */
package cn.galvinix.cl.app.adapter.recycler_adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class CommunicateConceptRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommunicateConceptRecyclerAdapter.ViewHolder target;

  @UiThread
  public CommunicateConceptRecyclerAdapter$ViewHolder_ViewBinding(
      CommunicateConceptRecyclerAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from source or the view has a different
    // type, so the row layout must contain all three ids.
    target.editExpect = Utils.findRequiredViewAsType(source, R.id.editExpect, "field 'editExpect'", EditText.class);
    target.editDel = Utils.findRequiredViewAsType(source, R.id.editDel, "field 'editDel'", ImageView.class);
    target.editView = Utils.findRequiredViewAsType(source, R.id.editView, "field 'editView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is copied to a local before the field is nulled, so a second call fails the null
    // check instead of clearing anything twice.
    CommunicateConceptRecyclerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editExpect = null;
    target.editDel = null;
    target.editView = null;
  }
}
