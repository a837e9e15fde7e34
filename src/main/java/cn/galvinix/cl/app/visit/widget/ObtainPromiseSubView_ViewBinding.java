/*
 * Binds an ObtainPromiseSubView's listView field to the view with id list, and clears it on
 * unbind.
 */
package cn.galvinix.cl.app.visit.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

/**
 * The constructor does the lookup and unbind undoes it once. A second unbind throws
 * IllegalStateException.
 */
public class ObtainPromiseSubView_ViewBinding implements Unbinder {
  private ObtainPromiseSubView target;

  @UiThread
  public ObtainPromiseSubView_ViewBinding(ObtainPromiseSubView target, View source) {
    this.target = target;

    // The list id must exist in the inflated layout. A missing id fails binding with the quoted
    // field name.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ObtainPromiseSubView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the field is nulled. The view itself is left in the tree.
    target.listView = null;
  }
}
