/*
 * Binds a WorrySubView's listView field and releases it. The lookup happens once at construction,
 * and unbind undoes it.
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
 * Binds R.id.list to listView. The id is required, so the layout must contain it.
 */
public class WorrySubView_ViewBinding implements Unbinder {
  private WorrySubView target;

  @UiThread
  public WorrySubView_ViewBinding(WorrySubView target, View source) {
    this.target = target;

    // The field name listView differs from the id list, and any error message quotes the field
    // name.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", ListView.class);
  }

  /**
   * Subclasses must call through. After the first call target is null, and another call throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    WorrySubView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
