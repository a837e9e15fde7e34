/*
 * Looks up three required views in the fragment's layout and stores them in the fragment's fields.
 * The fragment is kept so that unbind can later null those fields, and unbind works only once.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.visit.widget.StepView;

/**
 * Binds the step bar and the two buttons of the preparation steps; unbind clears them.
 */
public class VisitReadyEditFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by the first unbind, which is how a second unbind is detected.
   */
  private VisitReadyEditFragment target;

  @UiThread
  public VisitReadyEditFragment_ViewBinding(VisitReadyEditFragment target, View source) {
    this.target = target;

    target.stepView = Utils.findRequiredViewAsType(source, R.id.stepView, "field 'stepView'", StepView.class);
    target.upButton = Utils.findRequiredViewAsType(source, R.id.upButton, "field 'upButton'", Button.class);
    target.nextButton = Utils.findRequiredViewAsType(source, R.id.nextButton, "field 'nextButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitReadyEditFragment target = this.target;
    // A second call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stepView = null;
    target.upButton = null;
    target.nextButton = null;
  }
}
