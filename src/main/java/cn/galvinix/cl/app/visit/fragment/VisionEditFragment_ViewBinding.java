/*
 * Connects VisionEditFragment's three annotated fields to views in its layout and clears them on
 * unbind. findRequiredViewAsType throws when a view is missing from the layout or is of another
 * type.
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

public class VisionEditFragment_ViewBinding implements Unbinder {
  private VisionEditFragment target;

  @UiThread
  public VisionEditFragment_ViewBinding(VisionEditFragment target, View source) {
    this.target = target;

    target.contentEdit = Utils.findRequiredViewAsType(source, R.id.contentEdit, "field 'contentEdit'", EditText.class);
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.saveButton, "field 'saveButton'", TextView.class);
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottomView, "field 'bottomView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisionEditFragment target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the fragment's fields are null, so later access to them throws
    // NullPointerException.
    target.contentEdit = null;
    target.saveButton = null;
    target.bottomView = null;
  }
}
