/*
 * Assigns VisitConventionFragment's container from the inflated view and clears it in unbind().
 * The lookup fails if R.id.container is absent or is not a LinearLayout. A second unbind() throws
 * IllegalStateException, because the first one sets target to null.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class VisitConventionFragment_ViewBinding implements Unbinder {
  private VisitConventionFragment target;

  @UiThread
  public VisitConventionFragment_ViewBinding(VisitConventionFragment target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitConventionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
  }
}
