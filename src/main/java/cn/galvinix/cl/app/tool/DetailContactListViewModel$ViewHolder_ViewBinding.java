/*
 * Finds the name, position and content views of a contact list row and assigns them to a
 * DetailContactListViewModel.ViewHolder, then clears them again. Each lookup is by id in the row
 * view and fails if that id is absent. unbind nulls the three fields and drops the target, so a
 * second unbind throws IllegalStateException.
 */
package cn.galvinix.cl.app.tool;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class DetailContactListViewModel$ViewHolder_ViewBinding implements Unbinder {
  private DetailContactListViewModel.ViewHolder target;

  @UiThread
  public DetailContactListViewModel$ViewHolder_ViewBinding(DetailContactListViewModel.ViewHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.position = Utils.findRequiredViewAsType(source, R.id.position, "field 'position'", TextView.class);
    target.content = Utils.findRequiredView(source, R.id.detail_contact_content, "field 'content'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailContactListViewModel.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.position = null;
    target.content = null;
  }
}
