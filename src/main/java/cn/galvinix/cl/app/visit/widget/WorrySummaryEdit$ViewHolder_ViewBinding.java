/*
 * Connects the two view fields of a WorrySummaryEdit group-row holder to views found by id in the
 * row: the nested summary view and the find-new-worry link. unbind nulls both fields.
 */
package cn.galvinix.cl.app.visit.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class WorrySummaryEdit$ViewHolder_ViewBinding implements Unbinder {
  private WorrySummaryEdit.ViewHolder target;

  @UiThread
  public WorrySummaryEdit$ViewHolder_ViewBinding(WorrySummaryEdit.ViewHolder target,
      View source) {
    this.target = target;

    target.body = Utils.findRequiredViewAsType(source, R.id.body, "field 'body'", WorrySummarySubView.class);
    target.findNewWorry = Utils.findRequiredViewAsType(source, R.id.findNewWorry, "field 'findNewWorry'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorrySummaryEdit.ViewHolder target = this.target;
    // Unbinding twice fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.body = null;
    target.findNewWorry = null;
  }
}
