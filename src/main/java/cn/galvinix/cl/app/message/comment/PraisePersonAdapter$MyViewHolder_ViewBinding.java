/*
 * Fills the avatar and name fields of a PraisePersonAdapter.MyViewHolder from its row view and
 * clears them on unbind. A second unbind throws, since the first one discards the holder
 * reference.
 */
package cn.galvinix.cl.app.message.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class PraisePersonAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private PraisePersonAdapter.MyViewHolder target;

  @UiThread
  public PraisePersonAdapter$MyViewHolder_ViewBinding(PraisePersonAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the row, and the quoted text names the field.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.personHeadIv = Utils.findRequiredViewAsType(source, R.id.personHeadIv, "field 'personHeadIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PraisePersonAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.personHeadIv = null;
  }
}
