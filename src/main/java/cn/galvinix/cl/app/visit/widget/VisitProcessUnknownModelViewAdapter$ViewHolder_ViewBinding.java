/*
 * Attaches the single body view of VisitProcessUnknownModelViewAdapter.ViewHolder, requiring the
 * child with id body to be a ModelSubEditViewUnkown, and clears it again on unbind.
 */
package cn.galvinix.cl.app.visit.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class VisitProcessUnknownModelViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VisitProcessUnknownModelViewAdapter.ViewHolder target;

  @UiThread
  public VisitProcessUnknownModelViewAdapter$ViewHolder_ViewBinding(VisitProcessUnknownModelViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.body = Utils.findRequiredViewAsType(source, R.id.body, "field 'body'", ModelSubEditViewUnkown.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitProcessUnknownModelViewAdapter.ViewHolder target = this.target;
    // Clearing target before nulling the field makes any repeat unbind throw instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.body = null;
  }
}
