/*
 * Fills an ExpectView.ItemViewHolder from one row view and undoes that through the butterknife
 * Unbinder contract. The constructor looks up four views by id, three as TextView and one as
 * EditText, and keeps the holder. unbind clears the holder's fields and forgets the holder.
 */
package cn.galvinix.cl.app.view.summaryview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class ExpectView$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; null marks the binding as cleared.
   */
  private ExpectView.ItemViewHolder target;

  @UiThread
  public ExpectView$ItemViewHolder_ViewBinding(ExpectView.ItemViewHolder target, View source) {
    this.target = target;

    // findRequiredView throws, naming the field, when a row lacks this ID. A layout edit that
    // drops a view therefore fails at bind time.
    // castView throws if the found view is not the field's type.
    target.expectName = Utils.findRequiredViewAsType(source, cn.galvinix.cl.app.R.id.expectName, "field 'expectName'", TextView.class);
    target.expectTitle = Utils.findRequiredViewAsType(source, cn.galvinix.cl.app.R.id.expectTitle, "field 'expectTitle'", TextView.class);
    target.expectSupplementButton = Utils.findRequiredViewAsType(source, cn.galvinix.cl.app.R.id.expectSupplementButton, "field 'expectSupplementButton'", TextView.class);
    target.expectEdit = Utils.findRequiredViewAsType(source, cn.galvinix.cl.app.R.id.expectEdit, "field 'expectEdit'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpectView.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later unbind hits the check above and throws instead of
    // running again.
    this.target = null;

    // This releases the row's views. The holder must not be used after unbind.
    target.expectName = null;
    target.expectTitle = null;
    target.expectSupplementButton = null;
    target.expectEdit = null;
  }
}
