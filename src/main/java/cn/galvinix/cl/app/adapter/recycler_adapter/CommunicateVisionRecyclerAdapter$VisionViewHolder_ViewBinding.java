/*
 * Connects the vision adapter's row holder to its views with ButterKnife. The constructor finds
 * the standard label, the edit box, the delete icon and two text views by id and assigns them to
 * the holder. unbind sets the same five fields to null, and it can run only once per binding.
 */
package cn.galvinix.cl.app.adapter.recycler_adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class CommunicateVisionRecyclerAdapter$VisionViewHolder_ViewBinding implements Unbinder {
  private CommunicateVisionRecyclerAdapter.VisionViewHolder target;

  @UiThread
  public CommunicateVisionRecyclerAdapter$VisionViewHolder_ViewBinding(
      CommunicateVisionRecyclerAdapter.VisionViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is absent from source or the view is of another
    // type, so the row layout must contain all five ids.
    target.standardTv = Utils.findRequiredViewAsType(source, R.id.standard_tv_vision, "field 'standardTv'", TextView.class);
    target.editExpect = Utils.findRequiredViewAsType(source, R.id.content_edit_vision, "field 'editExpect'", EditText.class);
    target.editDel = Utils.findRequiredViewAsType(source, R.id.deleteBtn_vision, "field 'editDel'", ImageView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1_vision, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2_vision, "field 'tv2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read, then the field is cleared, so calling unbind a second time throws at the
    // null check.
    CommunicateVisionRecyclerAdapter.VisionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.standardTv = null;
    target.editExpect = null;
    target.editDel = null;
    target.tv1 = null;
    target.tv2 = null;
  }
}
