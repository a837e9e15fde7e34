/*
 * Binds the five views of one EvaluateSummaryView row to its holder by resource id, and releases
 * them on unbind. Each lookup checks that the view exists and has the declared type, so the guide
 * and drop box must be those exact custom classes in the row layout. unbind clears the fields and
 * can run only once.
 */
package cn.galvinix.cl.app.visit.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class EvaluateSummaryView$ViewHolder_ViewBinding implements Unbinder {
  private EvaluateSummaryView.ViewHolder target;

  @UiThread
  public EvaluateSummaryView$ViewHolder_ViewBinding(EvaluateSummaryView.ViewHolder target,
      View source) {
    this.target = target;

    target.guideView = Utils.findRequiredViewAsType(source, R.id.guideView, "field 'guideView'", EvaluateHorizontalGuideView.class);
    target.topDropLayout = Utils.findRequiredViewAsType(source, R.id.topDropLayout, "field 'topDropLayout'", RelativeLayout.class);
    target.tips0 = Utils.findRequiredViewAsType(source, R.id.tips0, "field 'tips0'", TextView.class);
    // The field name differs from the id: the view with id topDropRectView0 fills
    // evaluateTopDropRectView0.
    target.evaluateTopDropRectView0 = Utils.findRequiredViewAsType(source, R.id.topDropRectView0, "field 'evaluateTopDropRectView0'", EvaluateTopDropRectView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluateSummaryView.ViewHolder target = this.target;
    // A repeated unbind throws IllegalStateException instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing the guide and drop box drops this binding's references to them.
    target.guideView = null;
    target.topDropLayout = null;
    target.tips0 = null;
    target.evaluateTopDropRectView0 = null;
    target.title = null;
  }
}
