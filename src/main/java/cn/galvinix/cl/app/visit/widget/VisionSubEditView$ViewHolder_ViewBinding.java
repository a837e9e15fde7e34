/*
 * Looks up the checkbox, content text, edit and delete buttons and button container of one vision
 * row and stores them in a VisionSubEditView.ViewHolder, and unbind releases them.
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

public class VisionSubEditView$ViewHolder_ViewBinding implements Unbinder {
  private VisionSubEditView.ViewHolder holder;

  @UiThread
  public VisionSubEditView$ViewHolder_ViewBinding(VisionSubEditView.ViewHolder holder, View source) {
    this.holder = holder;

    // Each required lookup throws if the row layout lacks the id or the view has a different type.
    holder.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", ImageView.class);
    holder.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    holder.editButton = Utils.findRequiredViewAsType(source, R.id.editButton, "field 'editButton'", ImageView.class);
    holder.deleteBtn = Utils.findRequiredViewAsType(source, R.id.deleteBtn, "field 'deleteBtn'", ImageView.class);
    holder.buttonView = Utils.findRequiredViewAsType(source, R.id.buttonView, "field 'buttonView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisionSubEditView.ViewHolder holder = this.holder;
    // The holder reference is cleared first, so a second unbind throws instead of nulling the
    // fields twice.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.checkbox = null;
    holder.content = null;
    holder.editButton = null;
    holder.deleteBtn = null;
    holder.buttonView = null;
  }
}
