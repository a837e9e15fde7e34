/*
 * Looks up the expectation list, add button, explanation text and title of VisitExpectEditFragment
 * by id, stores them in its fields, and clears them on unbind.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.visit.widget.ModelSubEditView;

public class VisitExpectEditFragment_ViewBinding implements Unbinder {
  private VisitExpectEditFragment target;

  @UiThread
  public VisitExpectEditFragment_ViewBinding(VisitExpectEditFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type throws an exception naming the field, so the layout
    // must contain all four ids.
    target.expectView = Utils.findRequiredViewAsType(source, R.id.expectView, "field 'expectView'", ModelSubEditView.class);
    target.addButton = Utils.findRequiredViewAsType(source, R.id.addButton, "field 'addButton'", TextView.class);
    target.visitModelExplainText = Utils.findRequiredViewAsType(source, R.id.visitModelExplainText, "field 'visitModelExplainText'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitExpectEditFragment target = this.target;
    // Unbinding twice throws; the first call nulls all four fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expectView = null;
    target.addButton = null;
    target.visitModelExplainText = null;
    target.title = null;
  }
}
