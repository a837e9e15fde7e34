/*
 * Assigns the six bound views of VisitEvaluateFragment from the inflated layout and nulls them
 * again in unbind(). Each lookup uses findRequiredViewAsType, which fails if the id is absent or
 * the view is not of the expected class. The layout must therefore provide nextButton, bottom,
 * evaluateSummaryEditView, scrollView, upButton and shareButton, each of the matching type.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.visit.widget.EvaluateSummaryEditView;

public class VisitEvaluateFragment_ViewBinding implements Unbinder {
  private VisitEvaluateFragment target;

  @UiThread
  public VisitEvaluateFragment_ViewBinding(VisitEvaluateFragment target, View source) {
    this.target = target;

    target.nextButton = Utils.findRequiredViewAsType(source, R.id.nextButton, "field 'nextButton'", Button.class);
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", RelativeLayout.class);
    target.evaluateSummaryEditView = Utils.findRequiredViewAsType(source, R.id.evaluateSummaryEditView, "field 'evaluateSummaryEditView'", EvaluateSummaryEditView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.upButton = Utils.findRequiredViewAsType(source, R.id.upButton, "field 'upButton'", Button.class);
    target.shareButton = Utils.findRequiredViewAsType(source, R.id.shareButton, "field 'shareButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitEvaluateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a second unbind() throws IllegalStateException at
    // the check above instead of touching the fragment again.
    this.target = null;

    target.nextButton = null;
    target.bottom = null;
    target.evaluateSummaryEditView = null;
    target.scrollView = null;
    target.upButton = null;
    target.shareButton = null;
  }
}
