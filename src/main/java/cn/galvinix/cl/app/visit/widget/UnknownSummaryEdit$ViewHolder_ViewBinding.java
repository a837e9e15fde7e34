/*
 * Binds the summary holder's body field to the R.id.body child as an UnknownSummarySubView. unbind
 * nulls the holder reference first and then the field, so a repeated call throws.
 */
package cn.galvinix.cl.app.visit.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class UnknownSummaryEdit$ViewHolder_ViewBinding implements Unbinder {
  private UnknownSummaryEdit.ViewHolder holder;

  @UiThread
  public UnknownSummaryEdit$ViewHolder_ViewBinding(UnknownSummaryEdit.ViewHolder holder, View view) {
    this.holder = holder;

    holder.body = Utils.findRequiredViewAsType(view, R.id.body, "field 'body'", UnknownSummarySubView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnknownSummaryEdit.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the reference before the field makes a second unbind fail.
    this.holder = null;

    holder.body = null;
  }
}
