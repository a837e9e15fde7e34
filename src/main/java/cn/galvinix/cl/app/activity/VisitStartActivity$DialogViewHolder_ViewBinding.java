/*
 * Fills the dialog holder with two text views and two UnknownView widgets found under the dialog's
 * root view, and empties them on unbind. The holder is usable only between construction and
 * unbind, and calling unbind twice throws.
 */
package cn.galvinix.cl.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.visit.widget.UnknownView;

/**
 * Binds the four dialog views. All are required, so the inflated layout must contain each id with
 * the declared type.
 */
public class VisitStartActivity$DialogViewHolder_ViewBinding implements Unbinder {
  private VisitStartActivity.DialogViewHolder target;

  @UiThread
  public VisitStartActivity$DialogViewHolder_ViewBinding(VisitStartActivity.DialogViewHolder target,
      View source) {
    this.target = target;

    target.selectUnknownList = Utils.findRequiredViewAsType(source, R.id.selectUnknownList, "field 'selectUnknownList'", TextView.class);
    target.addUnknownList = Utils.findRequiredViewAsType(source, R.id.addUnknownList, "field 'addUnknownList'", TextView.class);
    // otherUnknown and weUnknown are checked against the UnknownView class, so a layout placing
    // another view type under these ids fails the cast check.
    target.otherUnknown = Utils.findRequiredViewAsType(source, R.id.otherUnknown, "field 'otherUnknown'", UnknownView.class);
    target.weUnknown = Utils.findRequiredViewAsType(source, R.id.weUnknown, "field 'weUnknown'", UnknownView.class);
  }

  /**
   * Drops the references so the holder no longer points at the dialog's views.
   */
  @Override
  @CallSuper
  public void unbind() {
    VisitStartActivity.DialogViewHolder target = this.target;
    // Guards against a double unbind, because target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectUnknownList = null;
    target.addUnknownList = null;
    target.otherUnknown = null;
    target.weUnknown = null;
  }
}
