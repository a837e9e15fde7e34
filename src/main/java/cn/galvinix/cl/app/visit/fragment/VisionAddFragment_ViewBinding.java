/*
 * Connects VisionAddFragment's annotated fields to views in its inflated layout and later releases
 * them. The constructor looks up each id in the source view and casts the view to the field's
 * type. Utils.findRequiredViewAsType throws when a view is absent or of another type, and names
 * the field in its message. unbind first clears the stored target and then nulls every field, so
 * the fragment no longer holds the views.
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

public class VisionAddFragment_ViewBinding implements Unbinder {
  private VisionAddFragment target;

  @UiThread
  public VisionAddFragment_ViewBinding(VisionAddFragment target, View source) {
    // Kept so that unbind can find the fragment; it is the only state this object holds.
    this.target = target;

    target.exampleDesc = Utils.findRequiredViewAsType(source, R.id.exampleDesc, "field 'exampleDesc'", TextView.class);
    target.viewExampleButton = Utils.findRequiredViewAsType(source, R.id.viewExampleButton, "field 'viewExampleButton'", TextView.class);
    target.firstExampleContent = Utils.findRequiredViewAsType(source, R.id.firstExampleContent, "field 'firstExampleContent'", TextView.class);
    target.useFirstExample = Utils.findRequiredViewAsType(source, R.id.useFirstExample, "field 'useFirstExample'", TextView.class);
    target.firstExampleView = Utils.findRequiredViewAsType(source, R.id.firstExampleView, "field 'firstExampleView'", LinearLayout.class);
    target.secondExampleContent = Utils.findRequiredViewAsType(source, R.id.secondExampleContent, "field 'secondExampleContent'", TextView.class);
    target.useSecondExample = Utils.findRequiredViewAsType(source, R.id.useSecondExample, "field 'useSecondExample'", TextView.class);
    target.secondExampleView = Utils.findRequiredViewAsType(source, R.id.secondExampleView, "field 'secondExampleView'", LinearLayout.class);
    target.exampleView = Utils.findRequiredViewAsType(source, R.id.exampleView, "field 'exampleView'", LinearLayout.class);
    target.expandExampleView = Utils.findRequiredViewAsType(source, R.id.expandExampleView, "field 'expandExampleView'", LinearLayout.class);
    target.contentEdit = Utils.findRequiredViewAsType(source, R.id.contentEdit, "field 'contentEdit'", EditText.class);
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.saveButton, "field 'saveButton'", TextView.class);
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottomView, "field 'bottomView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisionAddFragment target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the check above fires on any later call.
    this.target = null;

    // After this the fragment's view fields are null, so any code that touches them after unbind
    // throws NullPointerException.
    target.exampleDesc = null;
    target.viewExampleButton = null;
    target.firstExampleContent = null;
    target.useFirstExample = null;
    target.firstExampleView = null;
    target.secondExampleContent = null;
    target.useSecondExample = null;
    target.secondExampleView = null;
    target.exampleView = null;
    target.expandExampleView = null;
    target.contentEdit = null;
    target.saveButton = null;
    target.bottomView = null;
  }
}
