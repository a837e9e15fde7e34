/*
 * Fills the single avatar field of a ZanPersonAdapter.MyViewHolder from its row view and clears it
 * on unbind. The holder reference is dropped first, so calling unbind twice throws
 * IllegalStateException.
 */
package cn.galvinix.cl.app.message.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class ZanPersonAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ZanPersonAdapter.MyViewHolder target;

  @UiThread
  public ZanPersonAdapter$MyViewHolder_ViewBinding(ZanPersonAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Fails if the row layout has no view with this id.
    target.personHeadIv = Utils.findRequiredViewAsType(source, R.id.personHeadIv, "field 'personHeadIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZanPersonAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personHeadIv = null;
  }
}
