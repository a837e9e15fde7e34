/*
 * Assigns VisitEvaluateViewFragment's two RoundProgressBar fields, its tab view, radar chart and
 * summary view from the inflated layout, and nulls them in unbind(). Every lookup uses
 * findRequiredViewAsType, which fails at bind time if an id is absent or holds a view of a
 * different class. Layout mismatches therefore show up when the fragment's view is created rather
 * than on first use.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.view.RoundProgressBar;
import cn.galvinix.cl.app.view.TabView;
import cn.galvinix.cl.app.view.chartsview.ChartsView;
import cn.galvinix.cl.app.visit.widget.EvaluateSummaryView;

public class VisitEvaluateViewFragment_ViewBinding implements Unbinder {
  private VisitEvaluateViewFragment target;

  @UiThread
  public VisitEvaluateViewFragment_ViewBinding(VisitEvaluateViewFragment target, View source) {
    this.target = target;

    target.trustValuate = Utils.findRequiredViewAsType(source, R.id.trustValuate, "field 'trustValuate'", RoundProgressBar.class);
    target.effectValuate = Utils.findRequiredViewAsType(source, R.id.effectValuate, "field 'effectValuate'", RoundProgressBar.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabView.class);
    target.visitRadarChart = Utils.findRequiredViewAsType(source, R.id.visitRadarChart, "field 'visitRadarChart'", ChartsView.class);
    target.evaluateSummaryView = Utils.findRequiredViewAsType(source, R.id.evaluateSummaryView, "field 'evaluateSummaryView'", EvaluateSummaryView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitEvaluateViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind() throws IllegalStateException because the first one cleared target;
    // clearing it before the fields keeps that check reliable.
    this.target = null;

    target.trustValuate = null;
    target.effectValuate = null;
    target.tab = null;
    target.visitRadarChart = null;
    target.evaluateSummaryView = null;
  }
}
