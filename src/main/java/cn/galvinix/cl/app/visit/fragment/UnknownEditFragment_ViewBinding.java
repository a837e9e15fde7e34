/*
 * Copies UnknownEditFragment's editor, save button and bottom bar from the inflated view into its
 * fields, and unbind clears them again.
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

public class UnknownEditFragment_ViewBinding implements Unbinder {
  private UnknownEditFragment target;

  @UiThread
  public UnknownEditFragment_ViewBinding(UnknownEditFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has a different type.
    target.contentEdit = Utils.findRequiredViewAsType(source, R.id.contentEdit, "field 'contentEdit'", EditText.class);
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.saveButton, "field 'saveButton'", TextView.class);
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottomView, "field 'bottomView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnknownEditFragment target = this.target;
    // A second unbind throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentEdit = null;
    target.saveButton = null;
    target.bottomView = null;
  }
}
