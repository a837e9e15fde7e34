/*
 * Connects VisitSceneFragment's container field to the LinearLayout with the container id in a
 * layout. unbind nulls the field and may run only once; a second call throws
 * IllegalStateException.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class VisitSceneFragment_ViewBinding implements Unbinder {
  private VisitSceneFragment target;

  @UiThread
  public VisitSceneFragment_ViewBinding(VisitSceneFragment target, View source) {
    this.target = target;

    // The lookup fails with an exception when the id is missing or the view is not a LinearLayout.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitSceneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
  }
}
