/*
 * Gives a row holder its content text and delete image from one row view, and takes them away on
 * unbind. unbind relies on target and fails if it has already run.
 */
package cn.galvinix.cl.app.visit.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

/**
 * Binds the row holder's content text and delete button. Both ids are required in each row layout,
 * and binding throws if either is missing.
 */
public class UnknownView$ViewHolder_ViewBinding implements Unbinder {
  private UnknownView.ViewHolder target;

  @UiThread
  public UnknownView$ViewHolder_ViewBinding(UnknownView.ViewHolder target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    // delButton is an ImageView field, so an ImageButton in the layout would also pass the cast.
    target.delButton = Utils.findRequiredViewAsType(source, R.id.delButton, "field 'delButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnknownView.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so a repeated unbind hits the check above.
    this.target = null;

    target.content = null;
    target.delButton = null;
  }
}
