/*
 * Binds a ProblemListView.ViewHolder's title, body and newButton from the given view and clears
 * them in unbind. The binding holds the holder only between those two calls, and calling unbind
 * again throws.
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

public class ProblemListView$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run.
   */
  private ProblemListView.ViewHolder target;

  @UiThread
  public ProblemListView$ViewHolder_ViewBinding(ProblemListView.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the ID is missing from problemlist_view_layout.
    target.title = Utils.findRequiredViewAsType(source, cn.galvinix.cl.app.R.id.title, "field 'title'", TextView.class);
    // body must be a LinearLayout, because rows are added into it.
    target.body = Utils.findRequiredViewAsType(source, cn.galvinix.cl.app.R.id.body, "field 'body'", LinearLayout.class);
    // newButton only needs to be a TextView, so a Button also passes the cast.
    target.newButton = Utils.findRequiredViewAsType(source, cn.galvinix.cl.app.R.id.newButton, "field 'newButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProblemListView.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are null after unbind.
    target.title = null;
    target.body = null;
    target.newButton = null;
  }
}
