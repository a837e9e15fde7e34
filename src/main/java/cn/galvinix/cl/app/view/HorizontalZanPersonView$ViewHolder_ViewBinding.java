/*
 * Binds the four view fields of HorizontalZanPersonView.ViewHolder to children of an inflated
 * layout and clears them again on unbind. The constructor looks up each child by resource id, and
 * the type-checked lookups also cast it. Butter Knife throws an exception naming the field if a
 * required child is missing.
 */
package cn.galvinix.cl.app.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class HorizontalZanPersonView$ViewHolder_ViewBinding implements Unbinder {
  private HorizontalZanPersonView.ViewHolder target;

  @UiThread
  public HorizontalZanPersonView$ViewHolder_ViewBinding(HorizontalZanPersonView.ViewHolder target, View source) {
    this.target = target;

    target.gotoZanListIconIv = Utils.findRequiredViewAsType(source, R.id.gotoZanListIconIv, "field 'gotoZanListIconIv'", ImageView.class);
    target.zanPersonView = Utils.findRequiredViewAsType(source, R.id.zanPersonView, "field 'zanPersonView'", RecyclerView.class);
    target.zanView = Utils.findRequiredView(source, R.id.zanView, "field 'zanView'");
    target.zanNumTv = Utils.findRequiredViewAsType(source, R.id.zanNumTv, "field 'zanNumTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HorizontalZanPersonView.ViewHolder target = this.target;
    // A binding can be cleared only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gotoZanListIconIv = null;
    target.zanPersonView = null;
    target.zanView = null;
    target.zanNumTv = null;
  }
}
