/*
 * Binds eight views of a VisitSpecialItemEditFragment.ViewHolder from a source view and sets them
 * back to null on unbind: a list, a loading view, a group title, two text inputs, a file list, an
 * attachment button and a save button.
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
import cn.galvinix.cl.app.view.loadingview.LoadingView;
import cn.galvinix.cl.app.visit.widget.MyListView;

public class VisitSpecialItemEditFragment$ViewHolder_ViewBinding implements Unbinder {
  private VisitSpecialItemEditFragment.ViewHolder target;

  @UiThread
  public VisitSpecialItemEditFragment$ViewHolder_ViewBinding(VisitSpecialItemEditFragment.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup needs its id in source with the matching type, so a missing or mismatched view
    // makes the constructor throw before the holder is fully filled.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", MyListView.class);
    target.loadView = Utils.findRequiredViewAsType(source, R.id.loadView, "field 'loadView'", LoadingView.class);
    target.groupTitle = Utils.findRequiredViewAsType(source, R.id.groupTitle, "field 'groupTitle'", TextView.class);
    target.editSpecialAdvantage = Utils.findRequiredViewAsType(source, R.id.editSpecialAdvantage, "field 'editSpecialAdvantage'", EditText.class);
    target.editMeanWhat = Utils.findRequiredViewAsType(source, R.id.editMeanWhat, "field 'editMeanWhat'", EditText.class);
    // fileRecycler is bound as a MyListView, so the view behind this id must be of that type.
    target.fileRecycler = Utils.findRequiredViewAsType(source, R.id.fileRecycler, "field 'fileRecycler'", MyListView.class);
    // The field attachmentBtn maps to the id attachment_btn, while the other fields use ids with
    // the same name as the field.
    target.attachmentBtn = Utils.findRequiredViewAsType(source, R.id.attachment_btn, "field 'attachmentBtn'", TextView.class);
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.saveButton, "field 'saveButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitSpecialItemEditFragment.ViewHolder target = this.target;
    // Unbinding twice throws. After unbind every holder field is null, so callers must not use the
    // holder's views afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.loadView = null;
    target.groupTitle = null;
    target.editSpecialAdvantage = null;
    target.editMeanWhat = null;
    target.fileRecycler = null;
    target.attachmentBtn = null;
    target.saveButton = null;
  }
}
