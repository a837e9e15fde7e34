/*
 * Links the view fields of VisitPromiseViewItemFragment to views in an inflated layout, and clears
 * those links again. The constructor looks up each id in the source view and stores it in the
 * matching field with a type check. unbind() sets every one of those fields to null, and also
 * clears its own stored target. A second unbind() therefore throws instead of running twice.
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

public class VisitPromiseViewItemFragment_ViewBinding implements Unbinder {

  private VisitPromiseViewItemFragment target;

  @UiThread
  public VisitPromiseViewItemFragment_ViewBinding(VisitPromiseViewItemFragment target, View source) {
    this.target = target;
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
  @CallSuper public void unbind() {
    // The target is copied to a local and the stored one cleared before the fields, so any later
    // call finds null and throws "Bindings already cleared."
    VisitPromiseViewItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment no longer refers to the layout's views, so code that touches these
    // fields after unbinding meets null.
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
