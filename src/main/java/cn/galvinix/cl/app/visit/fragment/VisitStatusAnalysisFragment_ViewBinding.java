/*
 * Binds sixteen views of a VisitStatusAnalysisFragment layout to the fragment's fields, and clears
 * them again. The constructor looks up each id under the given root view and assigns the view to
 * the matching field. unbind nulls those same fields and the binding's own reference to the
 * fragment. An instance is meant to be built once per inflated view and unbound at most once.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class VisitStatusAnalysisFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets this to null, and a later unbind uses that
   * null to detect that it has already run.
   */
  private VisitStatusAnalysisFragment target;

  @UiThread
  public VisitStatusAnalysisFragment_ViewBinding(VisitStatusAnalysisFragment target, View source) {
    this.target = target;

    target.participationSpinner = Utils.findRequiredViewAsType(source, R.id.participationSpinner, "field 'participationSpinner'", AppCompatSpinner.class);
    target.participationView = Utils.findRequiredViewAsType(source, R.id.participationView, "field 'participationView'", RelativeLayout.class);
    target.feedbackSpinner = Utils.findRequiredViewAsType(source, R.id.feedbackSpinner, "field 'feedbackSpinner'", AppCompatSpinner.class);
    target.feedbackView = Utils.findRequiredViewAsType(source, R.id.feedbackView, "field 'feedbackView'", RelativeLayout.class);
    target.supportSpinner = Utils.findRequiredViewAsType(source, R.id.supportSpinner, "field 'supportSpinner'", AppCompatSpinner.class);
    target.supportView = Utils.findRequiredViewAsType(source, R.id.supportView, "field 'supportView'", RelativeLayout.class);
    target.coachSpinner = Utils.findRequiredViewAsType(source, R.id.coachSpinner, "field 'coachSpinner'", AppCompatSpinner.class);
    target.coachView = Utils.findRequiredViewAsType(source, R.id.coachView, "field 'coachView'", RelativeLayout.class);
    target.outcomeSpinner = Utils.findRequiredViewAsType(source, R.id.outcomeSpinner, "field 'outcomeSpinner'", AppCompatSpinner.class);
    target.outcomeView = Utils.findRequiredViewAsType(source, R.id.outcomeView, "field 'outcomeView'", RelativeLayout.class);
    target.personageSpinner = Utils.findRequiredViewAsType(source, R.id.personageSpinner, "field 'personageSpinner'", AppCompatSpinner.class);
    target.personageView = Utils.findRequiredViewAsType(source, R.id.personageView, "field 'personageView'", RelativeLayout.class);
    target.upButton = Utils.findRequiredViewAsType(source, R.id.upButton, "field 'upButton'", Button.class);
    target.nextButton = Utils.findRequiredViewAsType(source, R.id.nextButton, "field 'nextButton'", Button.class);
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", RelativeLayout.class);
    target.explainTitle = Utils.findRequiredViewAsType(source, R.id.explainTitle, "field 'explainTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the method null this.target first and still reach the fragment's fields
    // below.
    VisitStatusAnalysisFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently returning.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the fragment's references to the old view tree. The fragment
    // must not use these fields after unbind.
    target.participationSpinner = null;
    target.participationView = null;
    target.feedbackSpinner = null;
    target.feedbackView = null;
    target.supportSpinner = null;
    target.supportView = null;
    target.coachSpinner = null;
    target.coachView = null;
    target.outcomeSpinner = null;
    target.outcomeView = null;
    target.personageSpinner = null;
    target.personageView = null;
    target.upButton = null;
    target.nextButton = null;
    target.bottom = null;
    target.explainTitle = null;
  }
}
