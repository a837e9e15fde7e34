/*
 * Binds BaseRankingListFragment's annotated fields to views in a layout and clears them again. The
 * constructor looks up the chart view and the four metric checkboxes by id and stores them in the
 * target's fields. unbind sets those fields to null, and may be called only once per instance.
 */
package cn.galvinix.cl.app.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.view.chartsview.ChartsView;

public class BaseRankingListFragment_ViewBinding implements Unbinder {
  private BaseRankingListFragment target;

  @UiThread
  public BaseRankingListFragment_ViewBinding(BaseRankingListFragment target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is missing from source or the view has
    // another type, and its message names the field.
    target.leftRightChartView = Utils.findRequiredViewAsType(source, R.id.leftRightChartView, "field 'leftRightChartView'", ChartsView.class);
    target.projectCountCheckBox = Utils.findRequiredViewAsType(source, R.id.projectCountCheckBox, "field 'projectCountCheckBox'", CheckBox.class);
    target.projectMoneyCheckBox = Utils.findRequiredViewAsType(source, R.id.projectMoneyCheckBox, "field 'projectMoneyCheckBox'", CheckBox.class);
    target.visitCountCheckBox = Utils.findRequiredViewAsType(source, R.id.visitCountCheckBox, "field 'visitCountCheckBox'", CheckBox.class);
    target.avgVisitCountCheckBox = Utils.findRequiredViewAsType(source, R.id.avgVisitCountCheckBox, "field 'avgVisitCountCheckBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is taken and cleared before the fields are nulled, so a second unbind finds null
    // and throws.
    BaseRankingListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftRightChartView = null;
    target.projectCountCheckBox = null;
    target.projectMoneyCheckBox = null;
    target.visitCountCheckBox = null;
    target.avgVisitCountCheckBox = null;
  }
}
