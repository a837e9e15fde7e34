/*
 * Connects PromiseEditFragment's three view fields to the inflated layout by id, throwing on a
 * missing view or one of another type. unbind later nulls them and the target, so calling unbind a
 * second time throws.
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

public class PromiseEditFragment_ViewBinding implements Unbinder {
  private PromiseEditFragment target;

  @UiThread
  public PromiseEditFragment_ViewBinding(PromiseEditFragment target, View source) {
    this.target = target;

    target.editDes = Utils.findRequiredViewAsType(source, R.id.editDes, "field 'editDes'", EditText.class);
    target.editContent = Utils.findRequiredViewAsType(source, R.id.editContent, "field 'editContent'", EditText.class);
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.saveButton, "field 'saveButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromiseEditFragment target = this.target;
    // Because target is cleared right after this check, the check catches a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editDes = null;
    target.editContent = null;
    target.saveButton = null;
  }
}
