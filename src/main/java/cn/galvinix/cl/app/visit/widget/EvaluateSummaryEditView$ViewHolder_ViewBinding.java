/*
 * Binds the four views of one EvaluateSummaryEditView list row to its holder by resource id, and
 * releases them on unbind. The constructor looks each view up in the row and fails if a view is
 * missing or has the wrong type. unbind nulls the same fields and can run only once per binding.
 */
package cn.galvinix.cl.app.visit.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class EvaluateSummaryEditView$ViewHolder_ViewBinding implements Unbinder {
  private EvaluateSummaryEditView.ViewHolder target;

  @UiThread
  public EvaluateSummaryEditView$ViewHolder_ViewBinding(EvaluateSummaryEditView.ViewHolder target,
      View source) {
    this.target = target;

    // The string argument only names the field in the error that is raised when lookup or the type
    // check fails.
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.itemTitle, "field 'itemTitle'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.pageNumber = Utils.findRequiredViewAsType(source, R.id.pageNumber, "field 'pageNumber'", TextView.class);
    target.body = Utils.findRequiredViewAsType(source, R.id.body, "field 'body'", EvaluateSummaryEditSubView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluateSummaryEditView.ViewHolder target = this.target;
    // A second unbind throws, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field lets the row views be released, and a later use of the holder fails with
    // a null reference.
    target.itemTitle = null;
    target.title = null;
    target.pageNumber = null;
    target.body = null;
  }
}
