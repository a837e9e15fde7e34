/*
 * Connects a SelectUserActivity.ViewHolder to the four views inside one list row, and later
 * disconnects them. The constructor looks up each view in the row by its ID, checks its type and
 * stores it in the holder's matching field. unbind nulls those fields along with the stored
 * target.
 */
package cn.galvinix.cl.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class SelectUserActivity$ViewHolder_ViewBinding implements Unbinder {
  private SelectUserActivity.ViewHolder target;

  @UiThread
  public SelectUserActivity$ViewHolder_ViewBinding(SelectUserActivity.ViewHolder target,
      View source) {
    this.target = target;

    // If the row has no view with the ID, or the view has another type, the lookup fails with the
    // quoted field description.
    target.firstName = Utils.findRequiredViewAsType(source, R.id.firstName, "field 'firstName'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.defaultHead = Utils.findRequiredViewAsType(source, R.id.defaultHead, "field 'defaultHead'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectUserActivity.ViewHolder target = this.target;
    // unbind can succeed only once: a second call finds target null and throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstName = null;
    target.name = null;
    target.checkbox = null;
    target.defaultHead = null;
  }
}
