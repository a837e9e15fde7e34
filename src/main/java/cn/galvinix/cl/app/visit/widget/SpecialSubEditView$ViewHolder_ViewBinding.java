/*
 * Connects a SpecialSubEditView.ViewHolder to one row's check icon, its delete and edit buttons
 * and their container, the advantage and meaning texts, and the file list. The constructor fills
 * each field from the source view by id and type. unbind clears them and the stored target, and a
 * second call throws IllegalStateException.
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

public class SpecialSubEditView$ViewHolder_ViewBinding implements Unbinder {
  private SpecialSubEditView.ViewHolder target;

  @UiThread
  public SpecialSubEditView$ViewHolder_ViewBinding(SpecialSubEditView.ViewHolder target,
      View source) {
    this.target = target;

    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", ImageView.class);
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.deleteBtn, "field 'deleteBtn'", ImageView.class);
    target.editButton = Utils.findRequiredViewAsType(source, R.id.editButton, "field 'editButton'", ImageView.class);
    target.buttonView = Utils.findRequiredViewAsType(source, R.id.buttonView, "field 'buttonView'", LinearLayout.class);
    target.specialadvantage = Utils.findRequiredViewAsType(source, R.id.specialadvantage, "field 'specialadvantage'", TextView.class);
    target.meanview = Utils.findRequiredViewAsType(source, R.id.meanview, "field 'meanview'", TextView.class);
    // fileList must be the custom MyListView at this id; any other view type makes the lookup
    // throw.
    target.fileList = Utils.findRequiredViewAsType(source, R.id.fileList, "field 'fileList'", MyListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialSubEditView.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind hits the null check above.
    this.target = null;

    target.checkbox = null;
    target.deleteBtn = null;
    target.editButton = null;
    target.buttonView = null;
    target.specialadvantage = null;
    target.meanview = null;
    target.fileList = null;
  }
}
