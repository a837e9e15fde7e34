/*
 * Binds the checkbox image and name text of one organisation row to its holder, and the
 * constructor fails if either id is missing from the row view. unbind clears both fields and the
 * stored target, so calling it twice throws.
 */
package cn.galvinix.cl.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class SelectOrgActivity$ViewHolder_ViewBinding implements Unbinder {
  private SelectOrgActivity.ViewHolder target;

  @UiThread
  public SelectOrgActivity$ViewHolder_ViewBinding(SelectOrgActivity.ViewHolder target,
      View source) {
    this.target = target;

    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectOrgActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkbox = null;
    target.name = null;
  }
}
