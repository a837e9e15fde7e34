/*
 * Binds dataListView, title and findNewStandard of VisitSummaryStandardItemViewFragmentItem from
 * its inflated layout, throwing if an id is missing or has another view type, and clears all three
 * in unbind().
 */
package cn.galvinix.cl.app.visit.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.visit.widget.ModelSubEditView;

public class VisitSummaryStandardItemViewFragmentItem_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), after which a second unbind() throws IllegalStateException.
   */
  private VisitSummaryStandardItemViewFragmentItem target;

  @UiThread
  public VisitSummaryStandardItemViewFragmentItem_ViewBinding(VisitSummaryStandardItemViewFragmentItem target, View source) {
    this.target = target;

    target.dataListView = Utils.findRequiredViewAsType(source, R.id.dataListView, "field 'dataListView'", ModelSubEditView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.findNewStandard = Utils.findRequiredViewAsType(source, R.id.findNewStandard, "field 'findNewStandard'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitSummaryStandardItemViewFragmentItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dataListView = null;
    target.title = null;
    target.findNewStandard = null;
  }
}
