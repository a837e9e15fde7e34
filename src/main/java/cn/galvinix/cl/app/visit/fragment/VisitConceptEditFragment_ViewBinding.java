/*
 * Connects the concept edit fragment's list view, add button and title: the constructor finds each
 * required view by id and assigns it to the target, and unbind sets all three back to null.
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

public class VisitConceptEditFragment_ViewBinding implements Unbinder {
  private VisitConceptEditFragment target;

  @UiThread
  public VisitConceptEditFragment_ViewBinding(VisitConceptEditFragment target, View source) {
    this.target = target;

    target.dataListView = Utils.findRequiredViewAsType(source, R.id.dataListView, "field 'dataListView'", ModelSubEditView.class);
    target.addButton = Utils.findRequiredViewAsType(source, R.id.addButton, "field 'addButton'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitConceptEditFragment target = this.target;
    // target is cleared before the fields, so calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dataListView = null;
    target.addButton = null;
    target.title = null;
  }
}
