/*
 * Connects the eight view fields of a WorrySubEditView row holder to child views of an inflated
 * row, and clears them again. The constructor runs when the holder's ButterKnife.bind call runs.
 * It looks up each id under source and casts the view to the field's type. unbind then nulls the
 * fields and drops the holder, so an instance can be unbound only once.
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

public class WorrySubEditView$ViewHolder_ViewBinding implements Unbinder {
  private WorrySubEditView.ViewHolder target;

  @UiThread
  public WorrySubEditView$ViewHolder_ViewBinding(WorrySubEditView.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: if the row layout lacks the id, or the view has another type,
    // ButterKnife throws instead of leaving the field null.
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", ImageView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.contentNumber = Utils.findRequiredViewAsType(source, R.id.contentNumber, "field 'contentNumber'", TextView.class);
    target.detailButton = Utils.findRequiredViewAsType(source, R.id.detailButton, "field 'detailButton'", RoundBackTextView.class);
    // The layout id worryDetailView fills the field named worryDetailEditView.
    target.worryDetailEditView = Utils.findRequiredViewAsType(source, R.id.worryDetailView, "field 'worryDetailEditView'", WorryDetailEditView.class);
    target.editButton = Utils.findRequiredViewAsType(source, R.id.editButton, "field 'editButton'", ImageView.class);
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.deleteBtn, "field 'deleteBtn'", ImageView.class);
    target.buttonView = Utils.findRequiredViewAsType(source, R.id.buttonView, "field 'buttonView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorrySubEditView.ViewHolder target = this.target;
    // A second unbind finds target already cleared and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkbox = null;
    target.content = null;
    target.contentNumber = null;
    target.detailButton = null;
    target.worryDetailEditView = null;
    target.editButton = null;
    target.deleteBtn = null;
    target.buttonView = null;
  }
}
