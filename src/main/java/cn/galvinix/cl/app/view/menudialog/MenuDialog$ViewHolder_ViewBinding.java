/*
 * Connects a MenuDialog.ViewHolder to the dialog's root layout: the constructor stores the
 * ListView with id menuList in the holder's menuList field, and unbind clears it.
 */
package cn.galvinix.cl.app.view.menudialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class MenuDialog$ViewHolder_ViewBinding implements Unbinder {
  private MenuDialog.ViewHolder target;

  @UiThread
  public MenuDialog$ViewHolder_ViewBinding(MenuDialog.ViewHolder target, View source) {
    this.target = target;

    // The quoted field name appears in the exception raised when no view has that id or the view
    // is not a ListView.
    target.menuList = Utils.findRequiredViewAsType(source, R.id.menuList, "field 'menuList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuDialog.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuList = null;
  }
}
