/*
 * Sets the list, empty and loading views of an ObtainPromiseView from its tree, and unbind nulls
 * them in the same order. Only one unbind is allowed per binding.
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
 * Fills the three views ObtainPromiseView uses. Each id is required in its layout.
 */
public class ObtainPromiseView_ViewBinding implements Unbinder {
  private ObtainPromiseView target;

  @UiThread
  public ObtainPromiseView_ViewBinding(ObtainPromiseView target, View source) {
    this.target = target;

    // This lookup is typed, so a view that is not a ListView under the list id fails the cast.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    // No cast is needed here because the fields are declared as plain View.
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.loadView = Utils.findRequiredView(source, R.id.loadView, "field 'loadView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ObtainPromiseView target = this.target;
    // Guards against a second unbind after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.emptyView = null;
    target.loadView = null;
  }
}
