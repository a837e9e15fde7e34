/*
 * Fills the four @BindView fields of EvaluateSummaryEditSubView from its inflated layout: the
 * MyListView, its LoadingView, and the empty-state text and container. It throws if any id is
 * missing or has another type. unbind sets them back to null and is allowed once; a second call
 * throws IllegalStateException.
 */
package cn.galvinix.cl.app.visit.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.view.loadingview.LoadingView;

public class EvaluateSummaryEditSubView_ViewBinding implements Unbinder {
  private EvaluateSummaryEditSubView target;

  @UiThread
  public EvaluateSummaryEditSubView_ViewBinding(EvaluateSummaryEditSubView target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", MyListView.class);
    target.loadView = Utils.findRequiredViewAsType(source, R.id.loadView, "field 'loadView'", LoadingView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.emptyText, "field 'emptyText'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluateSummaryEditSubView target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before the fields is what makes a repeat unbind fail at the check above.
    this.target = null;

    target.list = null;
    target.loadView = null;
    target.emptyText = null;
    target.emptyView = null;
  }
}
