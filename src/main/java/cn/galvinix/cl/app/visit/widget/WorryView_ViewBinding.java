/*
 * Binds a WorryView's list, empty and loading views from its tree and clears them on unbind, which
 * may run once.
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
 * The target reference is the only state, and it ties construction to the one allowed unbind.
 */
public class WorryView_ViewBinding implements Unbinder {
  private WorryView target;

  /**
   * Each view is required; a layout missing one of these ids fails binding.
   */
  @UiThread
  public WorryView_ViewBinding(WorryView target, View source) {
    this.target = target;

    // Only list is cast. emptyView and loadView are plain View fields and only need to exist.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.loadView = Utils.findRequiredView(source, R.id.loadView, "field 'loadView'");
  }

  /**
   * Clears the references so the target no longer holds these views.
   */
  @Override
  @CallSuper
  public void unbind() {
    WorryView target = this.target;
    // A repeated unbind throws here, since target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.emptyView = null;
    target.loadView = null;
  }
}
