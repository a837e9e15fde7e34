/*
 * Fills the six views of ActionSummarySubView.ViewHolder from an inflated summary action row. Each
 * id is required and cast to its declared type: TextView, ImageView or LinearLayout. unbind clears
 * every field and the stored target, so the holder keeps no view references afterwards. Calling
 * unbind a second time throws IllegalStateException.
 */
package cn.galvinix.cl.app.visit.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class ActionSummarySubView$ViewHolder_ViewBinding implements Unbinder {
  private ActionSummarySubView.ViewHolder target;

  @UiThread
  public ActionSummarySubView$ViewHolder_ViewBinding(ActionSummarySubView.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name in its message if the id is missing
    // from the layout or the view has another type.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.newIco = Utils.findRequiredViewAsType(source, R.id.newIco, "field 'newIco'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.addButton = Utils.findRequiredViewAsType(source, R.id.addButton, "field 'addButton'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.editView = Utils.findRequiredViewAsType(source, R.id.editView, "field 'editView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActionSummarySubView.ViewHolder target = this.target;
    // The target is nulled before the fields, so this check is what catches a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.newIco = null;
    target.title = null;
    target.addButton = null;
    target.content = null;
    target.editView = null;
  }
}
