/*
 * Looks up the expectation list and title of VisitExpectViewItemFragment by id, stores them in its
 * fields, and clears them on unbind.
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

public class VisitExpectViewItemFragment_ViewBinding implements Unbinder {
  private VisitExpectViewItemFragment target;

  @UiThread
  public VisitExpectViewItemFragment_ViewBinding(VisitExpectViewItemFragment target, View source) {
    this.target = target;

    // Throws an exception naming the field if either id is missing or its view has another type.
    target.expectView = Utils.findRequiredViewAsType(source, R.id.expectView, "field 'expectView'", ModelSubEditView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitExpectViewItemFragment target = this.target;
    // A second unbind throws; the first call nulls both fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expectView = null;
    target.title = null;
  }
}
