/*
 * Attaches SortDialog.GroupViewHolder's caption field to the TextView with id caption in a given
 * view, and clears it again on unbind. The constructor performs the lookup, and unbind may be
 * called only once.
 */
package cn.galvinix.cl.app.view.filterview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class SortDialog$GroupViewHolder_ViewBinding implements Unbinder {
  private SortDialog.GroupViewHolder target;

  @UiThread
  public SortDialog$GroupViewHolder_ViewBinding(SortDialog.GroupViewHolder target, View source) {
    this.target = target;

    // The lookup fails with an exception if source has no view with this id or the view is not a
    // TextView.
    target.caption = Utils.findRequiredViewAsType(source, R.id.caption, "field 'caption'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SortDialog.GroupViewHolder target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.caption = null;
  }
}
