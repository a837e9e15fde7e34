/*
 * Binds dataView and addButton of a VisionDetailEditView from the given view, failing with an
 * exception if either id is missing or has another type, and unbind nulls both fields.
 */
package cn.galvinix.cl.app.visit.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class VisionDetailEditView_ViewBinding implements Unbinder {
  private VisionDetailEditView target;

  @UiThread
  public VisionDetailEditView_ViewBinding(VisionDetailEditView target, View source) {
    this.target = target;

    target.dataView = Utils.findRequiredViewAsType(source, R.id.dataView, "field 'dataView'", VisionSubEditView.class);
    target.addButton = Utils.findRequiredViewAsType(source, R.id.addButton, "field 'addButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisionDetailEditView target = this.target;
    // Unbinding a second time throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.dataView = null;
    target.addButton = null;
  }
}
