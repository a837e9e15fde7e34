/*
 * Binds EvaluateFragment's tab layout and chart view to views found by id in the inflated layout.
 * unbind nulls both fields and throws if called after the bindings were already cleared.
 */
package cn.galvinix.cl.app.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.view.chartsview.ChartsView;

public class EvaluateFragment_ViewBinding implements Unbinder {
  private EvaluateFragment target;

  @UiThread
  public EvaluateFragment_ViewBinding(EvaluateFragment target, View source) {
    this.target = target;

    // The lookup throws, naming the field, if the id is missing or the view has the wrong type.
    target.tabGuideView = Utils.findRequiredViewAsType(source, R.id.tabGuideView, "field 'tabGuideView'", TabLayout.class);
    target.chartView = Utils.findRequiredViewAsType(source, R.id.chartView, "field 'chartView'", ChartsView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared first, so a repeated unbind throws instead of quietly succeeding.
    EvaluateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabGuideView = null;
    target.chartView = null;
  }
}
