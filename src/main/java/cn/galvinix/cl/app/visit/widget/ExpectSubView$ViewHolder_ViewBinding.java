/*
 * Binds a list row's text and checkbox icon to the holder and clears both on the one allowed
 * unbind.
 */
package cn.galvinix.cl.app.visit.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

/**
 * Binds a row's text and checkbox icon. Both ids are required, and castView checks each view's
 * type.
 */
public class ExpectSubView$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which uses that null to reject a repeat call.
   */
  private ExpectSubView.ViewHolder target;

  @UiThread
  public ExpectSubView$ViewHolder_ViewBinding(ExpectSubView.ViewHolder target, View source) {
    this.target = target;

    // content is looked up before checkbox, so if content is missing, checkbox is never bound.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", ImageView.class);
  }

  /**
   * Releases the row views held by the holder.
   */
  @Override
  @CallSuper
  public void unbind() {
    ExpectSubView.ViewHolder target = this.target;
    // Throws IllegalStateException when unbind runs again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.checkbox = null;
  }
}
