/*
 * Fills UnknownAddFragment's thirteen view fields from the inflated layout and clears them again
 * in unbind. The fragment's ButterKnife.bind call creates it, and unbind may run only once per
 * instance.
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

public class UnknownAddFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings are already cleared.
   */
  private UnknownAddFragment target;

  /**
   * Must run on the UI thread. Every lookup throws if the id is missing from source or the view
   * has a different type, and the quoted field text names the field in that error.
   */
  @UiThread
  public UnknownAddFragment_ViewBinding(UnknownAddFragment target, View source) {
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
    UnknownAddFragment target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binder no longer holds the
    // fragment.
    this.target = null;

    // Nulls all thirteen fields so the fragment stops referencing the old layout's views.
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
