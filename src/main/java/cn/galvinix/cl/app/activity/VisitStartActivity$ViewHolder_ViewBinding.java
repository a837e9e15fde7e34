/*
 * Gives a page holder its viewContainer on construction and takes it back on unbind, which throws
 * if repeated.
 */
package cn.galvinix.cl.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

/**
 * Binds the required container. Every page layout must provide R.id.viewContainer as a
 * LinearLayout.
 */
public class VisitStartActivity$ViewHolder_ViewBinding implements Unbinder {
  private VisitStartActivity.ViewHolder target;

  @UiThread
  public VisitStartActivity$ViewHolder_ViewBinding(VisitStartActivity.ViewHolder target, View source) {
    this.target = target;

    // The search runs under source, so the container found is the one inside that page's view
    // tree, not one elsewhere in the activity.
    target.viewContainer = Utils.findRequiredViewAsType(source, R.id.viewContainer, "field 'viewContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitStartActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewContainer = null;
  }
}
