/*
 * Binds the four views of EvaluateSummaryView's list layout to its fields by resource id, and
 * clears them on unbind. A lookup fails if the view is missing, and also if selectList is not a
 * MyListView or emptyText is not a TextView. unbind nulls the fields and throws if it is called
 * again.
 */
package cn.galvinix.cl.app.visit.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class EvaluateSummaryView_ViewBinding implements Unbinder {
  private EvaluateSummaryView target;

  @UiThread
  public EvaluateSummaryView_ViewBinding(EvaluateSummaryView target, View source) {
    this.target = target;

    target.emptyText = Utils.findRequiredViewAsType(source, R.id.emptyText, "field 'emptyText'", TextView.class);
    target.selectList = Utils.findRequiredViewAsType(source, R.id.selectList, "field 'selectList'", MyListView.class);
    // emptyView and loadView need only exist, since they are bound as plain Views.
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.loadView = Utils.findRequiredView(source, R.id.loadView, "field 'loadView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluateSummaryView target = this.target;
    // A cleared binding refuses a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyText = null;
    target.selectList = null;
    target.emptyView = null;
    target.loadView = null;
  }
}
