/*
 * Fills and clears the body and contactName fields of
 * VisitProcessStandardModelViewAdapter.ViewHolder. The holder's constructor creates this binding
 * through ButterKnife.bind for each inflated row.
 */
package cn.galvinix.cl.app.visit.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class VisitProcessStandardModelViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VisitProcessStandardModelViewAdapter.ViewHolder target;

  @UiThread
  public VisitProcessStandardModelViewAdapter$ViewHolder_ViewBinding(
      VisitProcessStandardModelViewAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws, naming the field, when the row has no view with the id or the view is of another
    // class.
    target.body = Utils.findRequiredViewAsType(source, R.id.body, "field 'body'", ModelSubEditView.class);
    target.contactName = Utils.findRequiredViewAsType(source, R.id.contactName, "field 'contactName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitProcessStandardModelViewAdapter.ViewHolder target = this.target;
    // Only the first unbind succeeds; a later one finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.body = null;
    target.contactName = null;
  }
}
