/*
 * Looks up the list view in a source view tree and stores it on an ExpectSubView, and unbind drops
 * it again. The constructor must run first. unbind may be called once, and a second call throws.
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
 * Binds the view with id list to listView. It throws if that view is missing or is not a ListView.
 */
public class ExpectSubView_ViewBinding implements Unbinder {
  private ExpectSubView target;

  @UiThread
  public ExpectSubView_ViewBinding(ExpectSubView target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", ListView.class);
  }

  /**
   * Releases the list reference.
   */
  @Override
  @CallSuper
  public void unbind() {
    ExpectSubView target = this.target;
    // A second unbind lands here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
