/*
 * Fills a ProjectCloseActivity list row holder's caption and check-mark fields from the inflated
 * row view, and unbind nulls them again; a second unbind throws.
 */
package cn.galvinix.cl.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class ProjectCloseActivity$ViewHolder_ViewBinding implements Unbinder {
  private ProjectCloseActivity.ViewHolder target;

  @UiThread
  public ProjectCloseActivity$ViewHolder_ViewBinding(ProjectCloseActivity.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with the quoted field description if the row layout lacks the id or the
    // view has the wrong type.
    target.caption = Utils.findRequiredViewAsType(source, R.id.caption, "field 'caption'", TextView.class);
    target.checked = Utils.findRequiredViewAsType(source, R.id.checked, "field 'checked'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectCloseActivity.ViewHolder target = this.target;
    // A null target means unbind already ran once, so a repeat call is rejected instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.caption = null;
    target.checked = null;
  }
}
