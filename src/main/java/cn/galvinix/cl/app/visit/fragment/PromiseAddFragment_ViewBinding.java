/*
 * Connects PromiseAddFragment's thirteen view fields to views in an inflated layout and later
 * clears them. The constructor looks up each id in the source view and stores the view on the
 * target, throwing if a view is missing or has another type. unbind nulls the same fields and
 * forgets the target, so it can run only once per binding. ButterKnife.bind(this, view) in the
 * fragment is what creates this object.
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

public class PromiseAddFragment_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind can reach the fragment; a null value afterwards marks the binding as
   * cleared.
   */
  private PromiseAddFragment target;

  @UiThread
  public PromiseAddFragment_ViewBinding(PromiseAddFragment target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message if the lookup fails.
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
    target.editDes = Utils.findRequiredViewAsType(source, R.id.editDes, "field 'editDes'", EditText.class);
    target.editContent = Utils.findRequiredViewAsType(source, R.id.editContent, "field 'editContent'", EditText.class);
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.saveButton, "field 'saveButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromiseAddFragment target = this.target;
    // A second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the destroyed view hierarchy be collected while the fragment
    // itself stays alive.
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
    target.editDes = null;
    target.editContent = null;
    target.saveButton = null;
  }
}
