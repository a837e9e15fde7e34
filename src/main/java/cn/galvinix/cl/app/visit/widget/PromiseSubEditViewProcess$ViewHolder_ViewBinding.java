/*
 * Connects a PromiseSubEditViewProcess.ViewHolder to the three TextViews of an inflated row, and
 * later detaches them. The constructor fills the holder's fields from the source view by id.
 * unbind clears those fields and the stored target, so each binding can be released once only.
 */
package cn.galvinix.cl.app.visit.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class PromiseSubEditViewProcess$ViewHolder_ViewBinding implements Unbinder {
  private PromiseSubEditViewProcess.ViewHolder target;

  @UiThread
  public PromiseSubEditViewProcess$ViewHolder_ViewBinding(PromiseSubEditViewProcess.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view found has
    // another type.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.contentNumber = Utils.findRequiredViewAsType(source, R.id.contentNumber, "field 'contentNumber'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromiseSubEditViewProcess.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.contentNumber = null;
    target.title = null;
  }
}
