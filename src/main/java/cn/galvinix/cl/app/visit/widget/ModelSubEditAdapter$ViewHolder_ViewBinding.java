/*
 * Binds ModelSubEditAdapter.ViewHolder's checkbox image, content text and edit icon by id, and
 * nulls those fields on unbind, which is allowed only once.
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

public class ModelSubEditAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ModelSubEditAdapter.ViewHolder target;

  /**
   * All three ids must exist in source with the requested types.
   */
  @UiThread
  public ModelSubEditAdapter$ViewHolder_ViewBinding(ModelSubEditAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", ImageView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.editButton = Utils.findRequiredViewAsType(source, R.id.editButton, "field 'editButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a repeated unbind throw.
    ModelSubEditAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkbox = null;
    target.content = null;
    target.editButton = null;
  }
}
