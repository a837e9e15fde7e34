/*
 * Connects the twelve view fields of WorryAddFragment to views found by id in a source view, and
 * releases them on unbind. Every lookup runs in the constructor, so a missing id or a view of the
 * wrong type fails when the binding is created, not later when the field is used. Once the binding
 * exists, unbind may be called only once.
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

public class WorryAddFragment_ViewBinding implements Unbinder {
  /**
   * Stays set from construction until unbind; unbind treats a null value as bindings already
   * cleared.
   */
  private WorryAddFragment target;

  @UiThread
  public WorryAddFragment_ViewBinding(WorryAddFragment target, View source) {
    this.target = target;

    // If an id is missing or its view has a different type, the lookup throws with a message built
    // from the quoted field description.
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
    // editContent is bound as an EditText, so the layout must hold an EditText under this id.
    target.editContent = Utils.findRequiredViewAsType(source, R.id.editContent, "field 'editContent'", EditText.class);
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.saveButton, "field 'saveButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing this.target before resetting the fields makes any later unbind throw
    // IllegalStateException.
    WorryAddFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Resetting the fields means the fragment no longer holds its old views once they are
    // released.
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
    target.editContent = null;
    target.saveButton = null;
  }
}
