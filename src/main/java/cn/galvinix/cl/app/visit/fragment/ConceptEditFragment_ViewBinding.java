/*
 * Connects ConceptEditFragment's three view fields to views found by id in the inflated layout,
 * and clears them in unbind. ButterKnife.bind in the fragment leads to this constructor.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class ConceptEditFragment_ViewBinding implements Unbinder {
  private ConceptEditFragment target;

  @UiThread
  public ConceptEditFragment_ViewBinding(ConceptEditFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type.
    target.contentEdit = Utils.findRequiredViewAsType(source, R.id.contentEdit, "field 'contentEdit'", EditText.class);
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.saveButton, "field 'saveButton'", TextView.class);
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottomView, "field 'bottomView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConceptEditFragment target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentEdit = null;
    target.saveButton = null;
    target.bottomView = null;
  }
}
