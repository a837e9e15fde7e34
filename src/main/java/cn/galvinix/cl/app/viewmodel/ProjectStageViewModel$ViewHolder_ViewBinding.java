/*
 * Binds the caption TextView and checked ImageView of a stage row's ViewHolder from its inflated
 * view, and clears them again on unbind. The binding keeps the holder only until unbind, so a
 * second unbind throws instead of silently doing nothing.
 */
package cn.galvinix.cl.app.viewmodel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class ProjectStageViewModel$ViewHolder_ViewBinding implements Unbinder {
  private ProjectStageViewModel.ViewHolder target;

  @UiThread
  public ProjectStageViewModel$ViewHolder_ViewBinding(ProjectStageViewModel.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the view has no child with that id and type.
    target.caption = Utils.findRequiredViewAsType(source, R.id.caption, "field 'caption'", TextView.class);
    target.checked = Utils.findRequiredViewAsType(source, R.id.checked, "field 'checked'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectStageViewModel.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.caption = null;
    target.checked = null;
  }
}
