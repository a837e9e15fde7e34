/*
 * Connects the five view fields of AdvantageEditFragment to views looked up by id in the inflated
 * layout, and later clears them. ButterKnife.bind(this, root) in the fragment leads to this
 * constructor. unbind nulls the same fields and may run only once per binding.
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

public class AdvantageEditFragment_ViewBinding implements Unbinder {
  private AdvantageEditFragment target;

  @UiThread
  public AdvantageEditFragment_ViewBinding(AdvantageEditFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the requested
    // type, so the layout must contain all five ids.
    target.editTitle = Utils.findRequiredViewAsType(source, R.id.editTitle, "field 'editTitle'", TextView.class);
    target.editContent = Utils.findRequiredViewAsType(source, R.id.editContent, "field 'editContent'", EditText.class);
    target.fileRecycler = Utils.findRequiredViewAsType(source, R.id.fileRecycler, "field 'fileRecycler'", MyListView.class);
    target.attachmentBtn = Utils.findRequiredViewAsType(source, R.id.attachment_btn, "field 'attachmentBtn'", TextView.class);
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.saveButton, "field 'saveButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvantageEditFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTitle = null;
    target.editContent = null;
    target.fileRecycler = null;
    target.attachmentBtn = null;
    target.saveButton = null;
  }
}
