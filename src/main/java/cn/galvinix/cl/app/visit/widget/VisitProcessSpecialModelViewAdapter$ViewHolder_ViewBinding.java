/*
 * Fills and clears the body and contactName fields of
 * VisitProcessSpecialModelViewAdapter.ViewHolder. ButterKnife.bind in the holder's constructor
 * creates this binding for each newly inflated row.
 */
package cn.galvinix.cl.app.visit.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class VisitProcessSpecialModelViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VisitProcessSpecialModelViewAdapter.ViewHolder target;

  @UiThread
  public VisitProcessSpecialModelViewAdapter$ViewHolder_ViewBinding(
      VisitProcessSpecialModelViewAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws, naming the field, when the row lacks the id or the view is of another class.
    target.body = Utils.findRequiredViewAsType(source, R.id.body, "field 'body'", ModelSubEditView.class);
    target.contactName = Utils.findRequiredViewAsType(source, R.id.contactName, "field 'contactName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitProcessSpecialModelViewAdapter.ViewHolder target = this.target;
    // Only the first unbind succeeds; after it target is null and this throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.body = null;
    target.contactName = null;
  }
}
