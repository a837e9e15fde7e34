/*
 * Binds a MenuDialog_Center.ViewHolder: the constructor takes the ListView with id menuList from
 * the source view and stores it in menuList, and unbind drops that reference.
 */
package cn.galvinix.cl.app.view.menudialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class MenuDialog_Center$ViewHolder_ViewBinding implements Unbinder {
  private MenuDialog_Center.ViewHolder target;

  @UiThread
  public MenuDialog_Center$ViewHolder_ViewBinding(MenuDialog_Center.ViewHolder target,
      View source) {
    this.target = target;

    target.menuList = Utils.findRequiredViewAsType(source, R.id.menuList, "field 'menuList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuDialog_Center.ViewHolder target = this.target;
    // The target is cleared before the field, so any later unbind call fails with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuList = null;
  }
}
