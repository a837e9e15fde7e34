/*
 * Fills AdvantageDetailEditView's dataView and addButton from the inflated layout by id, each
 * required and cast to AdvantageSubEditView or TextView. unbind nulls both fields and the stored
 * target. A second call throws IllegalStateException, since the target is already gone.
 */
package cn.galvinix.cl.app.visit.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class AdvantageDetailEditView_ViewBinding implements Unbinder {
  private AdvantageDetailEditView target;

  @UiThread
  public AdvantageDetailEditView_ViewBinding(AdvantageDetailEditView target, View source) {
    this.target = target;

    target.dataView = Utils.findRequiredViewAsType(source, R.id.dataView, "field 'dataView'", AdvantageSubEditView.class);
    target.addButton = Utils.findRequiredViewAsType(source, R.id.addButton, "field 'addButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvantageDetailEditView target = this.target;
    // The target is cleared before the fields, so a repeated unbind stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dataView = null;
    target.addButton = null;
  }
}
