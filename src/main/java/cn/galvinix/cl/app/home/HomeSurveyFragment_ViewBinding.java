/*
 * Fills and clears the four survey text fields of a HomeSurveyFragment. The constructor writes
 * straight into the fragment's package-visible fields, and a missing id or a view that is not a
 * TextView makes it throw. unbind may run only once.
 */
package cn.galvinix.cl.app.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

/**
 * Binds the four figures of the home survey row; unbind clears them.
 */
public class HomeSurveyFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null value is what makes a second unbind throw.
   */
  private HomeSurveyFragment target;

  @UiThread
  public HomeSurveyFragment_ViewBinding(HomeSurveyFragment target, View source) {
    this.target = target;

    target.projectNumTextView = Utils.findRequiredViewAsType(source, R.id.projectNumTextView, "field 'projectNumTextView'", TextView.class);
    target.projectAmountTextView = Utils.findRequiredViewAsType(source, R.id.projectAmountTextView, "field 'projectAmountTextView'", TextView.class);
    target.visitNumTextView = Utils.findRequiredViewAsType(source, R.id.visitNumTextView, "field 'visitNumTextView'", TextView.class);
    target.avgVisitNumTextView = Utils.findRequiredViewAsType(source, R.id.avgVisitNumTextView, "field 'avgVisitNumTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared first so that a repeated unbind throws instead of silently succeeding; the
    // fields are then nulled so the fragment keeps no destroyed views.
    HomeSurveyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.projectNumTextView = null;
    target.projectAmountTextView = null;
    target.visitNumTextView = null;
    target.avgVisitNumTextView = null;
  }
}
