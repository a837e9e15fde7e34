/*
 * Binds the five clickable views of MainAddDialog.ViewHolder to children of the dialog's layout
 * and clears them on unbind. Each lookup uses findRequiredView, so the fields receive plain Views,
 * and a missing id makes Butter Knife throw with the field name in its message.
 */
package cn.galvinix.cl.app.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class MainAddDialog$ViewHolder_ViewBinding implements Unbinder {
  private MainAddDialog.ViewHolder target;

  @UiThread
  public MainAddDialog$ViewHolder_ViewBinding(MainAddDialog.ViewHolder target, View source) {
    this.target = target;

    target.addVisit = Utils.findRequiredView(source, R.id.addVisit, "field 'addVisit'");
    target.addCustomer = Utils.findRequiredView(source, R.id.addCustomer, "field 'addCustomer'");
    target.addProject = Utils.findRequiredView(source, R.id.addProject, "field 'addProject'");
    target.addContact = Utils.findRequiredView(source, R.id.addContact, "field 'addContact'");
    target.closeButton = Utils.findRequiredView(source, R.id.closeButton, "field 'closeButton'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MainAddDialog.ViewHolder target = this.target;
    // Clearing works once; a second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addVisit = null;
    target.addCustomer = null;
    target.addProject = null;
    target.addContact = null;
    target.closeButton = null;
  }
}
