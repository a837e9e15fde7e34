/*
 * Attaches SortDialog.ItemViewHolder's caption, root and checkSymbol fields to views found by id
 * in a sort row, and clears all three on unbind. The constructor performs the lookups, and unbind
 * may be called only once.
 */
package cn.galvinix.cl.app.view.filterview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class SortDialog$ItemViewHolder_ViewBinding implements Unbinder {
  private SortDialog.ItemViewHolder target;

  @UiThread
  public SortDialog$ItemViewHolder_ViewBinding(SortDialog.ItemViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws if the row lacks that id. root is bound as a plain View, with no
    // type check.
    target.caption = Utils.findRequiredViewAsType(source, R.id.caption, "field 'caption'", TextView.class);
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.checkSymbol = Utils.findRequiredViewAsType(source, R.id.checkSymbol, "field 'checkSymbol'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SortDialog.ItemViewHolder target = this.target;
    // After this, the holder no longer refers to the row's views, and a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.caption = null;
    target.root = null;
    target.checkSymbol = null;
  }
}
