/*
 * Connects AdvantageSubEditView.ViewHolder to an advantage row. The constructor fills the holder's
 * six views by id, each required and cast to its declared type, with the file list as a
 * MyListView. unbind clears every field and the target reference. It throws IllegalStateException
 * if called after the bindings are already cleared.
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

public class AdvantageSubEditView$ViewHolder_ViewBinding implements Unbinder {
  private AdvantageSubEditView.ViewHolder target;

  @UiThread
  public AdvantageSubEditView$ViewHolder_ViewBinding(AdvantageSubEditView.ViewHolder target,
      View source) {
    this.target = target;

    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", ImageView.class);
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.deleteBtn, "field 'deleteBtn'", ImageView.class);
    target.editButton = Utils.findRequiredViewAsType(source, R.id.editButton, "field 'editButton'", ImageView.class);
    target.buttonView = Utils.findRequiredViewAsType(source, R.id.buttonView, "field 'buttonView'", LinearLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    // fileList must be a MyListView in the layout, because the cast is checked against that class.
    target.fileList = Utils.findRequiredViewAsType(source, R.id.fileList, "field 'fileList'", MyListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvantageSubEditView.ViewHolder target = this.target;
    // The target is nulled before the fields, so this check is what catches a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkbox = null;
    target.deleteBtn = null;
    target.editButton = null;
    target.buttonView = null;
    target.content = null;
    target.fileList = null;
  }
}
