/*
 * Binds a MenuDialog_Center.ListViewHolder: the constructor looks up the TextView with id caption
 * in the source view and stores it in caption, and unbind clears that reference again.
 */
package cn.galvinix.cl.app.view.menudialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class MenuDialog_Center$ListViewHolder_ViewBinding implements Unbinder {
  private MenuDialog_Center.ListViewHolder target;

  @UiThread
  public MenuDialog_Center$ListViewHolder_ViewBinding(MenuDialog_Center.ListViewHolder target,
      View source) {
    this.target = target;

    target.caption = Utils.findRequiredViewAsType(source, R.id.caption, "field 'caption'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuDialog_Center.ListViewHolder target = this.target;
    // Calling unbind twice throws, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.caption = null;
  }
}
