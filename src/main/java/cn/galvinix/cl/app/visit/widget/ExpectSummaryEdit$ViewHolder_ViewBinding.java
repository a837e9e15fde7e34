/*
 * Binds the row views of ExpectSummaryEdit.ViewHolder with ButterKnife and releases them again.
 * The constructor looks up five views by resource id and stores them into the holder's
 * package-visible fields. unbind nulls those same fields. A binding serves one holder and can be
 * unbound only once.
 */
package cn.galvinix.cl.app.visit.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class ExpectSummaryEdit$ViewHolder_ViewBinding implements Unbinder {
  private ExpectSummaryEdit.ViewHolder target;

  /**
   * Each lookup requires its id to be present in source and to have the requested type, so the row
   * layout must define all five ids.
   */
  @UiThread
  public ExpectSummaryEdit$ViewHolder_ViewBinding(ExpectSummaryEdit.ViewHolder target,
      View source) {
    this.target = target;

    target.groupView = Utils.findRequiredViewAsType(source, R.id.groupView, "field 'groupView'", LinearLayout.class);
    target.clientName = Utils.findRequiredViewAsType(source, R.id.clientName, "field 'clientName'", TextView.class);
    target.clientProfession = Utils.findRequiredViewAsType(source, R.id.clientProfession, "field 'clientProfession'", TextView.class);
    target.body = Utils.findRequiredViewAsType(source, R.id.body, "field 'body'", ExpectSummarySubView.class);
    target.findNew = Utils.findRequiredViewAsType(source, R.id.findNew, "field 'findNew'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Taking target and then nulling the field makes a second unbind throw instead of silently
    // running again.
    ExpectSummaryEdit.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupView = null;
    target.clientName = null;
    target.clientProfession = null;
    target.body = null;
    target.findNew = null;
  }
}
