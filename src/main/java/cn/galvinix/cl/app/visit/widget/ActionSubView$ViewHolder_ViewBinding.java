/*
 * Ties a list row's checkbox icon and two captions to the holder's fields, and lets them be
 * dropped once through unbind.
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

public class ActionSubView$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the holder, and becomes null after the first unbind.
   */
  private ActionSubView.ViewHolder target;

  /**
   * Binds the three row views from the action_iitem layout. Each one is required, so a missing id
   * or a wrong view type fails here instead of leaving a null field.
   */
  @UiThread
  public ActionSubView$ViewHolder_ViewBinding(ActionSubView.ViewHolder target, View source) {
    this.target = target;

    // Typed as ImageView, so a view of another type under this id fails the cast.
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", ImageView.class);
    target.bestCaption = Utils.findRequiredViewAsType(source, R.id.bestCaption, "field 'bestCaption'", TextView.class);
    target.lowestCaption = Utils.findRequiredViewAsType(source, R.id.lowestCaption, "field 'lowestCaption'", TextView.class);
  }

  /**
   * Clears all three references.
   */
  @Override
  @CallSuper
  public void unbind() {
    ActionSubView.ViewHolder target = this.target;
    // Throws on a repeat call, since the holder has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkbox = null;
    target.bestCaption = null;
    target.lowestCaption = null;
  }
}
