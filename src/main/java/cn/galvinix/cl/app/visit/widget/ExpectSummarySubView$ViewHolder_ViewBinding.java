/*
 * Binds ExpectSummarySubView.ViewHolder's icon, title, button, content text and content layout
 * from an item row by id, and clears them again on unbind. Each instance serves one holder, and a
 * second unbind throws.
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

public class ExpectSummarySubView$ViewHolder_ViewBinding implements Unbinder {
  private ExpectSummarySubView.ViewHolder target;

  /**
   * All five ids must be present in source with the requested types, otherwise the lookup fails.
   */
  @UiThread
  public ExpectSummarySubView$ViewHolder_ViewBinding(ExpectSummarySubView.ViewHolder target,
      View source) {
    this.target = target;

    target.newIco = Utils.findRequiredViewAsType(source, R.id.newIco, "field 'newIco'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.addButton = Utils.findRequiredViewAsType(source, R.id.addButton, "field 'addButton'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.editView = Utils.findRequiredViewAsType(source, R.id.editView, "field 'editView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target before nulling the fields turns a repeated unbind into an
    // IllegalStateException.
    ExpectSummarySubView.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newIco = null;
    target.title = null;
    target.addButton = null;
    target.content = null;
    target.editView = null;
  }
}
