/*
 * Binds DeptStackFragment's chart view and tab layout to views found by id in the inflated layout.
 * unbind nulls both fields and throws if the bindings were already cleared.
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

public class DeptStackFragment_ViewBinding implements Unbinder {
  private DeptStackFragment target;

  @UiThread
  public DeptStackFragment_ViewBinding(DeptStackFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the stated type.
    target.chartView = Utils.findRequiredViewAsType(source, R.id.chartView, "field 'chartView'", ChartsView.class);
    target.tabGuideView = Utils.findRequiredViewAsType(source, R.id.tabGuideView, "field 'tabGuideView'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeptStackFragment target = this.target;
    // The target is nulled before the fields are cleared, so any second unbind call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chartView = null;
    target.tabGuideView = null;
  }
}
