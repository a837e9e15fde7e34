/*
 * Connects EditSpecialAdvantageFragment's annotated fields to views in an inflated layout and
 * later clears them. The constructor fills every field from source. unbind may run at most once,
 * after which the fragment holds no view references.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.visit.widget.MyListView;

public class EditSpecialAdvantageFragment_ViewBinding implements Unbinder {
  private EditSpecialAdvantageFragment target;

  @UiThread
  public EditSpecialAdvantageFragment_ViewBinding(EditSpecialAdvantageFragment target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is missing from source or
    // the view is of another type.
    target.editSpecialAdvantage = Utils.findRequiredViewAsType(source, R.id.editSpecialAdvantage, "field 'editSpecialAdvantage'", EditText.class);
    target.editMeanWhat = Utils.findRequiredViewAsType(source, R.id.editMeanWhat, "field 'editMeanWhat'", EditText.class);
    target.fileRecycler = Utils.findRequiredViewAsType(source, R.id.fileRecycler, "field 'fileRecycler'", MyListView.class);
    target.attachmentBtn = Utils.findRequiredViewAsType(source, R.id.attachment_btn, "field 'attachmentBtn'", TextView.class);
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.saveButton, "field 'saveButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditSpecialAdvantageFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editSpecialAdvantage = null;
    target.editMeanWhat = null;
    target.fileRecycler = null;
    target.attachmentBtn = null;
    target.saveButton = null;
  }
}
