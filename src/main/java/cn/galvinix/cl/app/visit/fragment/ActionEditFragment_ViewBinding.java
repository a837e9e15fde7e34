/*
 * Assigns ActionEditFragment's three @BindView fields from source by id and type, and unbind sets
 * them back to null. unbind drops its target reference first, so it works once and a second call
 * throws IllegalStateException.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class ActionEditFragment_ViewBinding implements Unbinder {
  private ActionEditFragment target;

  @UiThread
  public ActionEditFragment_ViewBinding(ActionEditFragment target, View source) {
    this.target = target;

    // Each lookup requires the view to exist in source with the declared type.
    target.contentEdit = Utils.findRequiredViewAsType(source, R.id.contentEdit, "field 'contentEdit'", EditText.class);
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.saveButton, "field 'saveButton'", TextView.class);
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottomView, "field 'bottomView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActionEditFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentEdit = null;
    target.saveButton = null;
    target.bottomView = null;
  }
}
