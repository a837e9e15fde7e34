/*
 * Binds the four views of EvaluateSummaryEditView's list layout to its fields by resource id, and
 * clears them on unbind. Each lookup fails at once if the view is missing, and also if list or
 * emptyText has the wrong type. unbind nulls the fields and throws on a second call.
 */
package cn.galvinix.cl.app.visit.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class EvaluateSummaryEditView_ViewBinding implements Unbinder {
  private EvaluateSummaryEditView target;

  @UiThread
  public EvaluateSummaryEditView_ViewBinding(EvaluateSummaryEditView target, View source) {
    this.target = target;

    // emptyView and loadView are looked up as plain Views, with no type check.
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.emptyText, "field 'emptyText'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.loadView = Utils.findRequiredView(source, R.id.loadView, "field 'loadView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluateSummaryEditView target = this.target;
    // Only the first unbind succeeds, because it sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, a method of the widget that touches these fields fails with a null reference.
    target.emptyText = null;
    target.list = null;
    target.emptyView = null;
    target.loadView = null;
  }
}
