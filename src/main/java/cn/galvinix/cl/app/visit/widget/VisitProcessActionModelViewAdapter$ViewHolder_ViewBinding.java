/*
 * Binds the single body field of a VisitProcessActionModelViewAdapter row holder, requiring
 * R.id.body to be a ModelSubEditView, and unbind clears it, throwing if called twice.
 */
package cn.galvinix.cl.app.visit.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class VisitProcessActionModelViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VisitProcessActionModelViewAdapter.ViewHolder holder;

  @UiThread
  public VisitProcessActionModelViewAdapter$ViewHolder_ViewBinding(
      VisitProcessActionModelViewAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    // Throws if the row has no body view or it is not a ModelSubEditView.
    holder.body = Utils.findRequiredViewAsType(source, R.id.body, "field 'body'", ModelSubEditView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitProcessActionModelViewAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.body = null;
  }
}
