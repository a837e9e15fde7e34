/*
 * Connects ReasonEditFragment's two view fields to the inflated layout by id, throwing when a view
 * is missing or has another type. unbind clears the target and both fields, and throws if called
 * twice.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class ReasonEditFragment_ViewBinding implements Unbinder {
  private ReasonEditFragment target;

  @UiThread
  public ReasonEditFragment_ViewBinding(ReasonEditFragment target, View source) {
    this.target = target;

    target.editContent = Utils.findRequiredViewAsType(source, R.id.editContent, "field 'editContent'", EditText.class);
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.saveButton, "field 'saveButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReasonEditFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the view references once the view is destroyed.
    target.editContent = null;
    target.saveButton = null;
  }
}
