/*
 * Looks up the five views of a user-list row and stores them on the given holder, then clears them
 * again on unbind. The constructor runs once per inflated row. unbind may run at most once,
 * because a second call finds target already null and throws.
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

/**
 * Fills a row's ViewHolder from the inflated select_user_item view. Every id here must exist in
 * that layout or binding fails.
 */
public class SelectSingleUserActivity$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null here marks the binding as spent.
   */
  private SelectSingleUserActivity.ViewHolder target;

  @UiThread
  public SelectSingleUserActivity$ViewHolder_ViewBinding(SelectSingleUserActivity.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the requested class, so a row
    // is either fully bound or binding stops at the first bad view.
    target.section = Utils.findRequiredViewAsType(source, R.id.section, "field 'section'", TextView.class);
    target.firstName = Utils.findRequiredViewAsType(source, R.id.firstName, "field 'firstName'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.defaultHead = Utils.findRequiredViewAsType(source, R.id.defaultHead, "field 'defaultHead'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectSingleUserActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.section = null;
    target.firstName = null;
    target.name = null;
    target.checkbox = null;
    target.defaultHead = null;
  }
}
