/*
 * Assigns the nine view fields of VisitProcessPromiseViewItemFragment from a layout and clears
 * them again. The constructor resolves each id inside the source view with
 * Utils.findRequiredViewAsType, which checks that the view exists and has the given type. The
 * quoted field name only appears in that failure message. unbind() works once per binding, because
 * it nulls its stored target before clearing the fields.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.visit.widget.ModelSubEditView;

public class VisitProcessPromiseViewItemFragment_ViewBinding implements Unbinder {
  private VisitProcessPromiseViewItemFragment target;

  @UiThread
  public VisitProcessPromiseViewItemFragment_ViewBinding(VisitProcessPromiseViewItemFragment target, View source) {
    this.target = target;

    // Each lookup is scoped to source, so the ids must be present in the inflated promise layout
    // or construction fails at this point.
    target.bestView = Utils.findRequiredViewAsType(source, R.id.bestView, "field 'bestView'", ModelSubEditView.class);
    target.lowestView = Utils.findRequiredViewAsType(source, R.id.lowestView, "field 'lowestView'", ModelSubEditView.class);
    target.actionTitle = Utils.findRequiredViewAsType(source, R.id.actionTitle, "field 'actionTitle'", TextView.class);
    target.bestActionTitle = Utils.findRequiredViewAsType(source, R.id.bestActionTitle, "field 'bestActionTitle'", TextView.class);
    target.bestActionContent = Utils.findRequiredViewAsType(source, R.id.bestActionContent, "field 'bestActionContent'", TextView.class);
    target.lowestActionTitle = Utils.findRequiredViewAsType(source, R.id.lowestActionTitle, "field 'lowestActionTitle'", TextView.class);
    target.lowestActionContent = Utils.findRequiredViewAsType(source, R.id.lowestActionContent, "field 'lowestActionContent'", TextView.class);
    target.bestContentView = Utils.findRequiredViewAsType(source, R.id.bestContentView, "field 'bestContentView'", LinearLayout.class);
    target.lowestContentView = Utils.findRequiredViewAsType(source, R.id.lowestContentView, "field 'lowestContentView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitProcessPromiseViewItemFragment target = this.target;
    // A second unbind() finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the destroyed view tree; any use of
    // these fields after this point hits null.
    target.bestView = null;
    target.lowestView = null;
    target.actionTitle = null;
    target.bestActionTitle = null;
    target.bestActionContent = null;
    target.lowestActionTitle = null;
    target.lowestActionContent = null;
    target.bestContentView = null;
    target.lowestContentView = null;
  }
}
