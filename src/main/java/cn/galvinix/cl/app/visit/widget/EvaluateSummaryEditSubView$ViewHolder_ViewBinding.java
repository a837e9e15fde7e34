/*
 * Binds the index label, option text and clickable container of
 * EvaluateSummaryEditSubView.ViewHolder to views looked up by id in an option row, throwing if any
 * is absent or of another type. unbind clears all three fields once and throws
 * IllegalStateException when called again.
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

public class EvaluateSummaryEditSubView$ViewHolder_ViewBinding implements Unbinder {
  private EvaluateSummaryEditSubView.ViewHolder target;

  @UiThread
  public EvaluateSummaryEditSubView$ViewHolder_ViewBinding(
      EvaluateSummaryEditSubView.ViewHolder target, View source) {
    this.target = target;

    target.contentNumber = Utils.findRequiredViewAsType(source, R.id.contentNumber, "field 'contentNumber'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluateSummaryEditSubView.ViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target first is what makes a second unbind hit the check above.
    this.target = null;

    target.contentNumber = null;
    target.content = null;
    target.contentLayout = null;
  }
}
