/*
 * Connects the six view fields of a WorrySummarySubView item-row holder to views found by id in
 * the row: new-item icon, number, title, add button, note input and the edit area around it. Each
 * lookup is required and typed. unbind nulls every field, and only once.
 */
package cn.galvinix.cl.app.visit.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class WorrySummarySubView$ViewHolder_ViewBinding implements Unbinder {
  private WorrySummarySubView.ViewHolder target;

  @UiThread
  public WorrySummarySubView$ViewHolder_ViewBinding(WorrySummarySubView.ViewHolder target,
      View source) {
    this.target = target;

    target.newIco = Utils.findRequiredViewAsType(source, R.id.newIco, "field 'newIco'", ImageView.class);
    target.contentNumber = Utils.findRequiredViewAsType(source, R.id.contentNumber, "field 'contentNumber'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.addButton = Utils.findRequiredViewAsType(source, R.id.addButton, "field 'addButton'", TextView.class);
    // The field is an EditText, so the layout's content view must be one.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    target.editView = Utils.findRequiredViewAsType(source, R.id.editView, "field 'editView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorrySummarySubView.ViewHolder target = this.target;
    // A repeated unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newIco = null;
    target.contentNumber = null;
    target.title = null;
    target.addButton = null;
    target.content = null;
    target.editView = null;
  }
}
