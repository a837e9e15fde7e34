/*
 * Fills an ExpectView.ViewHolder with its title, body and add views from an inflated view, and
 * undoes that in unbind. The binding keeps the holder only between the constructor and unbind.
 */
package cn.galvinix.cl.app.view.summaryview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class ExpectView$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check in unbind relies on this to reject a second call.
   */
  private ExpectView.ViewHolder target;

  @UiThread
  public ExpectView$ViewHolder_ViewBinding(ExpectView.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the ID is missing from the inflated layout.
    target.expectViewTitle = Utils.findRequiredViewAsType(source, cn.galvinix.cl.app.R.id.expectViewTitle, "field 'expectViewTitle'", TextView.class);
    // expectViewBody must be a LinearLayout, because addItem adds rows into it.
    target.expectViewBody = Utils.findRequiredViewAsType(source, cn.galvinix.cl.app.R.id.expectViewBody, "field 'expectViewBody'", LinearLayout.class);
    // expectAdd only needs to be a TextView, so any subclass such as Button also passes the cast.
    target.expectAdd = Utils.findRequiredViewAsType(source, cn.galvinix.cl.app.R.id.expectAdd, "field 'expectAdd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpectView.ViewHolder target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The holder's fields are null after this.
    target.expectViewTitle = null;
    target.expectViewBody = null;
    target.expectAdd = null;
  }
}
