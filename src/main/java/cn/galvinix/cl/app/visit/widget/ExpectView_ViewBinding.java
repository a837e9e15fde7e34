/*
 * Looks up a list plus empty and loading views in an ExpectView's tree and assigns them to its
 * fields, and unbind nulls all three. Construction must come first, and unbind works for one call
 * only.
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
 * ButterKnife finds this binder by name for ExpectView, so its name must keep pace with the target
 * class.
 */
public class ExpectView_ViewBinding implements Unbinder {
  private ExpectView target;

  @UiThread
  public ExpectView_ViewBinding(ExpectView target, View source) {
    this.target = target;

    // findRequiredView fails with the quoted field name when the id is missing from the inflated
    // layout.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    // emptyView and loadView are plain View fields, so only their presence is checked, never their
    // widget type.
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.loadView = Utils.findRequiredView(source, R.id.loadView, "field 'loadView'");
  }

  /**
   * Clearing the fields drops the references to the bound views.
   */
  @Override
  @CallSuper
  public void unbind() {
    ExpectView target = this.target;
    // Reached on a repeated unbind, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.emptyView = null;
    target.loadView = null;
  }
}
