/*
 * Binds the dialog-level ViewHolder to the inflated popup layout: the three toolbar buttons, the
 * toolbar container, and the group and item lists that FilterDialog wires up right after
 * construction. Unbind nulls the target first and then every field, so the holder can be released
 * and a repeated unbind throws.
 */
package cn.galvinix.cl.app.view.filterview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.view.DrawableCenterTextView;

public class FilterDialog$ViewHolder_ViewBinding implements Unbinder {
  private FilterDialog.ViewHolder target;

  @UiThread
  public FilterDialog$ViewHolder_ViewBinding(FilterDialog.ViewHolder target, View source) {
    this.target = target;

    // These lookups run inside FilterDialog's constructor before it sets adapters and click
    // listeners, so a missing view throws here rather than leaving a null field to fail later.
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancelButton, "field 'cancelButton'", DrawableCenterTextView.class);
    target.resetButton = Utils.findRequiredViewAsType(source, R.id.resetButton, "field 'resetButton'", DrawableCenterTextView.class);
    target.okButton = Utils.findRequiredViewAsType(source, R.id.okButton, "field 'okButton'", DrawableCenterTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.groupList = Utils.findRequiredViewAsType(source, R.id.groupList, "field 'groupList'", ListView.class);
    target.itemList = Utils.findRequiredViewAsType(source, R.id.itemList, "field 'itemList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterDialog.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelButton = null;
    target.resetButton = null;
    target.okButton = null;
    target.toolbar = null;
    target.groupList = null;
    target.itemList = null;
  }
}
