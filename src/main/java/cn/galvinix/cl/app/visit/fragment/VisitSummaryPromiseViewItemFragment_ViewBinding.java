/*
 * Binds and releases the views of VisitSummaryPromiseViewItemFragment in the ButterKnife style.
 * The constructor looks up each of the eleven annotated fields by its id in the inflated layout
 * and assigns it to the fragment. findRequiredViewAsType throws if an id is missing or its view is
 * of another type, naming the quoted field in the message. unbind() reverses this by clearing
 * target and then every bound field, so the fragment stops holding views of a layout that has been
 * torn down.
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

public class VisitSummaryPromiseViewItemFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind() sets it to null and uses that null to refuse a second call.
   */
  private VisitSummaryPromiseViewItemFragment target;

  /**
   * Must run on the UI thread; source is the root view in which every id is looked up.
   */
  @UiThread
  public VisitSummaryPromiseViewItemFragment_ViewBinding(VisitSummaryPromiseViewItemFragment target, View source) {
    this.target = target;

    // The quoted description is only used in the exception message when the view is missing or of
    // the wrong type.
    target.bestView = Utils.findRequiredViewAsType(source, R.id.bestView, "field 'bestView'", ModelSubEditView.class);
    target.lowestView = Utils.findRequiredViewAsType(source, R.id.lowestView, "field 'lowestView'", ModelSubEditView.class);
    target.actionTitle = Utils.findRequiredViewAsType(source, R.id.actionTitle, "field 'actionTitle'", TextView.class);
    target.bestActionTitle = Utils.findRequiredViewAsType(source, R.id.bestActionTitle, "field 'bestActionTitle'", TextView.class);
    target.bestActionContent = Utils.findRequiredViewAsType(source, R.id.bestActionContent, "field 'bestActionContent'", TextView.class);
    target.lowestActionTitle = Utils.findRequiredViewAsType(source, R.id.lowestActionTitle, "field 'lowestActionTitle'", TextView.class);
    target.lowestActionContent = Utils.findRequiredViewAsType(source, R.id.lowestActionContent, "field 'lowestActionContent'", TextView.class);
    target.findNewPromiseBest = Utils.findRequiredViewAsType(source, R.id.findNewPromiseBest, "field 'findNewPromiseBest'", TextView.class);
    target.findNewPromiseLowest = Utils.findRequiredViewAsType(source, R.id.findNewPromiseLowest, "field 'findNewPromiseLowest'", TextView.class);
    target.bestContentView = Utils.findRequiredViewAsType(source, R.id.bestContentView, "field 'bestContentView'", LinearLayout.class);
    target.lowestContentView = Utils.findRequiredViewAsType(source, R.id.lowestContentView, "field 'lowestContentView'", LinearLayout.class);
  }

  /**
   * Subclasses overriding this must call it. A second call throws IllegalStateException because
   * target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    VisitSummaryPromiseViewItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bestView = null;
    target.lowestView = null;
    target.actionTitle = null;
    target.bestActionTitle = null;
    target.bestActionContent = null;
    target.lowestActionTitle = null;
    target.lowestActionContent = null;
    target.findNewPromiseBest = null;
    target.findNewPromiseLowest = null;
    target.bestContentView = null;
    target.lowestContentView = null;
  }
}
