/*
 * Connects the three view fields of AdvantageSummaryEdit.ViewHolder to child views of a contact
 * row, and later clears them. The constructor looks up each id in the source view and throws if a
 * view is missing or of another type.
 */
package cn.galvinix.cl.app.visit.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class AdvantageSummaryEdit$ViewHolder_ViewBinding implements Unbinder {
  private AdvantageSummaryEdit.ViewHolder target;

  @UiThread
  public AdvantageSummaryEdit$ViewHolder_ViewBinding(AdvantageSummaryEdit.ViewHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.body = Utils.findRequiredViewAsType(source, R.id.body, "field 'body'", AdvantageSummarySubView.class);
    target.findNew = Utils.findRequiredViewAsType(source, R.id.findNew, "field 'findNew'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvantageSummaryEdit.ViewHolder target = this.target;
    // A second unbind call finds target already null and throws, so the holder is cleared only
    // once.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.name = null;
    target.body = null;
    target.findNew = null;
  }
}
