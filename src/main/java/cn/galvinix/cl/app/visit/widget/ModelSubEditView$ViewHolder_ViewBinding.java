/*
 * Looks up the checkbox, content text, edit and delete icons and the plain button container of one
 * edit row inside a source view, and stores them in that row's holder. unbind later drops those
 * references. The constructor is marked for the UI thread, and unbind may run once per binding.
 */
package cn.galvinix.cl.app.visit.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class ModelSubEditView$ViewHolder_ViewBinding implements Unbinder {
  private ModelSubEditView.ViewHolder target;

  @UiThread
  public ModelSubEditView$ViewHolder_ViewBinding(ModelSubEditView.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception that names the quoted field if the id is missing from the
    // source view or its view has another type, so a row layout lacking any of these ids cannot be
    // bound.
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", ImageView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.editButton = Utils.findRequiredViewAsType(source, R.id.editButton, "field 'editButton'", ImageView.class);
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.deleteBtn, "field 'deleteBtn'", ImageView.class);
    target.buttonView = Utils.findRequiredView(source, R.id.buttonView, "field 'buttonView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ModelSubEditView.ViewHolder target = this.target;
    // Clearing the stored target before the fields are nulled makes a second unbind hit this check
    // and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkbox = null;
    target.content = null;
    target.editButton = null;
    target.deleteBtn = null;
    target.buttonView = null;
  }
}
