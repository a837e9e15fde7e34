/*
 * Binds one ProblemListView row into its ItemViewHolder. The constructor looks up the four expect
 * views and keeps the holder, and unbind clears the fields and the holder reference. The row
 * layout must therefore carry all four ids with matching view types.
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

public class ProblemListView$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; it is set once here and cleared by unbind.
   */
  private ProblemListView.ItemViewHolder target;

  @UiThread
  public ProblemListView$ItemViewHolder_ViewBinding(ProblemListView.ItemViewHolder target, View source) {
    this.target = target;

    // findRequiredView throws, naming the field, when the row lacks this ID. These are the same
    // IDs ExpectView's row binder expects.
    // castView throws if the view's type does not match the field.
    target.expectName = Utils.findRequiredViewAsType(source, cn.galvinix.cl.app.R.id.expectName, "field 'expectName'", TextView.class);
    target.expectTitle = Utils.findRequiredViewAsType(source, cn.galvinix.cl.app.R.id.expectTitle, "field 'expectTitle'", TextView.class);
    target.expectSupplementButton = Utils.findRequiredViewAsType(source, cn.galvinix.cl.app.R.id.expectSupplementButton, "field 'expectSupplementButton'", TextView.class);
    // The edit field must be an EditText, while the other three need only be TextViews.
    target.expectEdit = Utils.findRequiredViewAsType(source, cn.galvinix.cl.app.R.id.expectEdit, "field 'expectEdit'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProblemListView.ItemViewHolder target = this.target;
    // Unbinding twice throws, because target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The row's views are released here. Do not use the holder after unbind.
    target.expectName = null;
    target.expectTitle = null;
    target.expectSupplementButton = null;
    target.expectEdit = null;
  }
}
