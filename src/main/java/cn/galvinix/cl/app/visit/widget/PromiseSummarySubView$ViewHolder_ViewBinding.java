/*
 * Connects a PromiseSummarySubView.ViewHolder to the seven views of one promise row: the new-item
 * icon, the number, title and promise text, the add button, the supplement text and the container
 * around it. The constructor fills each field by id and type. unbind clears them and the stored
 * target, and throws IllegalStateException if called again.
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

public class PromiseSummarySubView$ViewHolder_ViewBinding implements Unbinder {
  private PromiseSummarySubView.ViewHolder target;

  @UiThread
  public PromiseSummarySubView$ViewHolder_ViewBinding(PromiseSummarySubView.ViewHolder target,
      View source) {
    this.target = target;

    target.newIco = Utils.findRequiredViewAsType(source, R.id.newIco, "field 'newIco'", ImageView.class);
    target.contentNumber = Utils.findRequiredViewAsType(source, R.id.contentNumber, "field 'contentNumber'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.promiseContent = Utils.findRequiredViewAsType(source, R.id.promiseContent, "field 'promiseContent'", TextView.class);
    target.addButton = Utils.findRequiredViewAsType(source, R.id.addButton, "field 'addButton'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    // editView is taken as a LinearLayout, so the view at this id must be one or the lookup
    // throws.
    target.editView = Utils.findRequiredViewAsType(source, R.id.editView, "field 'editView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromiseSummarySubView.ViewHolder target = this.target;
    // A null target marks a binding already released, so a repeated unbind fails with an exception
    // rather than passing unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newIco = null;
    target.contentNumber = null;
    target.title = null;
    target.promiseContent = null;
    target.addButton = null;
    target.content = null;
    target.editView = null;
  }
}
