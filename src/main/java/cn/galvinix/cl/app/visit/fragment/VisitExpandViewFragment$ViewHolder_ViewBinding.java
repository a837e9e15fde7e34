/*
 * Looks up the seven views of an expandable section by resource id, stores them in the fields of a
 * VisitExpandViewFragment.ViewHolder, and clears those fields again on unbind.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class VisitExpandViewFragment$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value afterwards marks the bindings as cleared.
   */
  private VisitExpandViewFragment.ViewHolder target;

  @UiThread
  public VisitExpandViewFragment$ViewHolder_ViewBinding(VisitExpandViewFragment.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing from source or the
    // view has another type, so a layout without any one of these seven ids cannot be bound.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.editButton = Utils.findRequiredViewAsType(source, R.id.editButton, "field 'editButton'", TextView.class);
    target.expandButton = Utils.findRequiredViewAsType(source, R.id.expandButton, "field 'expandButton'", ImageView.class);
    target.titleIcon = Utils.findRequiredViewAsType(source, R.id.titleIcon, "field 'titleIcon'", ImageView.class);
    target.titleBackView = Utils.findRequiredViewAsType(source, R.id.titleBackView, "field 'titleBackView'", LinearLayout.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", LinearLayout.class);
    target.bodyView = Utils.findRequiredViewAsType(source, R.id.bodyView, "field 'bodyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitExpandViewFragment.ViewHolder target = this.target;
    // A second unbind call throws rather than passing silently; the target is detached before its
    // fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.editButton = null;
    target.expandButton = null;
    target.titleIcon = null;
    target.titleBackView = null;
    target.contentView = null;
    target.bodyView = null;
  }
}
