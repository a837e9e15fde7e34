/*
 * Attaches SortDialog.ViewHolder's sortList field to the ListView with id sortList in the dialog
 * layout, and clears it on unbind, which may be called only once.
 */
package cn.galvinix.cl.app.view.filterview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class SortDialog$ViewHolder_ViewBinding implements Unbinder {
  private SortDialog.ViewHolder target;

  @UiThread
  public SortDialog$ViewHolder_ViewBinding(SortDialog.ViewHolder target, View source) {
    this.target = target;

    // Throws if the layout has no such id or the view is not a ListView.
    target.sortList = Utils.findRequiredViewAsType(source, R.id.sortList, "field 'sortList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SortDialog.ViewHolder target = this.target;
    // Clearing target first makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sortList = null;
  }
}
