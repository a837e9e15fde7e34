/*
 * Binds the five views of one visit row into a VisitAdapter.ViewHolder and later releases them.
 * The constructor looks up each id under the given root view and stores it straight into the
 * holder's fields. unbind() reverses this and may run only once per binding object.
 */
package cn.galvinix.cl.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

/**
 * Fills VisitAdapter.ViewHolder from a visit row. Each id is required and cast to the field's
 * type, so a missing or differently typed view fails at bind time.
 */
public class VisitAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; it is set to null by unbind(), which is how a second unbind is
   * detected.
   */
  private VisitAdapter.ViewHolder target;

  @UiThread
  public VisitAdapter$ViewHolder_ViewBinding(VisitAdapter.ViewHolder target, View source) {
    this.target = target;

    // The string names the field in the error raised when the id is absent or has another view
    // type.
    target.projectName = Utils.findRequiredViewAsType(source, R.id.projectName, "field 'projectName'", TextView.class);
    target.txtOwner = Utils.findRequiredViewAsType(source, R.id.txtOwner, "field 'txtOwner'", TextView.class);
    target.visitObject = Utils.findRequiredViewAsType(source, R.id.visitObject, "field 'visitObject'", TextView.class);
    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txtStatus, "field 'txtStatus'", TextView.class);
    target.visitStartButton = Utils.findRequiredViewAsType(source, R.id.visitStartButton, "field 'visitStartButton'", Button.class);
  }

  /**
   * Drops every view reference held by the holder.
   */
  @Override
  @CallSuper
  public void unbind() {
    VisitAdapter.ViewHolder target = this.target;
    // A second call throws rather than silently doing nothing, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so that even a failure below leaves the binding
    // marked as used.
    this.target = null;

    target.projectName = null;
    target.txtOwner = null;
    target.visitObject = null;
    target.txtStatus = null;
    target.visitStartButton = null;
  }
}
