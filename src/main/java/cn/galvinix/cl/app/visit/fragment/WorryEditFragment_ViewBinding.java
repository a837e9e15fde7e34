/*
 * Connects a WorryEditFragment to its layout: the constructor finds the content EditText and the
 * save TextView in the given root view and stores them in the fragment's fields, and unbind sets
 * both back to null.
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

public class WorryEditFragment_ViewBinding implements Unbinder {
  private WorryEditFragment fragment;

  @UiThread
  public WorryEditFragment_ViewBinding(WorryEditFragment fragment, View source) {
    this.fragment = fragment;
    fragment.editContent = Utils.findRequiredViewAsType(source, R.id.editContent, "field 'editContent'", EditText.class);
    fragment.saveButton = Utils.findRequiredViewAsType(source, R.id.saveButton, "field 'saveButton'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    WorryEditFragment fragment = this.fragment;
    // The fragment reference is set to null on the first unbind, so a second call to unbind fails
    // here.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;
    fragment.editContent = null;
    fragment.saveButton = null;
  }
}
